/*
 * Reads the ids of the playlists linked to one level and one category in the playlist_relation
 * table, in ascending sort order.
 */
package com.jz.jar.media.service;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;

/** 歌单关系 */
@Lazy
@Service
public class PlaylistRelationService {

    @Autowired
    private NamedParameterJdbcTemplate jdbcTemplate;

    /** 按 sort 查找级别与分类的专项歌单 */
    public List<String> findSpecialPlaylist(String lid, String cid) {
        // Returns an empty list when no row matches, so callers get no playlists rather than null.
        return this.jdbcTemplate.queryForList(
                "SELECT pid FROM playlist_relation WHERE lid = :lid AND cid = :cid ORDER BY sort",
                new MapSqlParameterSource("lid", lid).addValue("cid", cid), String.class);
    }
}
