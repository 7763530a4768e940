/*
 * Looks up the stored video count of each given playlist id with one query against the playlist
 * table.
 */
package com.jz.jar.media.service;

import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;

/** 歌单 */
@Lazy
@Service
public class PlaylistService {

    @Autowired
    private NamedParameterJdbcTemplate jdbcTemplate;

    /** 歌单 -> 视频数 */
    public Map<String, Integer> getPlaylistToVideoCount(List<String> pids) {
        Map<String, Integer> playlist2VideoCnt = Maps.newHashMap();
        // Named parameter expansion turns the list into one placeholder per id; ids with no
        // playlist row are absent from the returned map rather than mapped to zero.
        this.jdbcTemplate.query("SELECT pid, video_cnt FROM playlist WHERE pid IN (:pids)",
                Map.of("pids", pids), rs -> {
                    playlist2VideoCnt.put(rs.getString("pid"), rs.getInt("video_cnt"));
                });
        return playlist2VideoCnt;
    }
}
