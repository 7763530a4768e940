/*
 * Counts, for one user, how many distinct videos they have practiced in each given playlist, from
 * the special_practice_history table, in one grouped query.
 */
package com.jz.jar.media.service;

import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;

/** 专项练习记录 */
@Lazy
@Service
public class SpecialPracticeHistoryService {

    @Autowired
    private NamedParameterJdbcTemplate jdbcTemplate;

    /** 歌单 -> 用户练习过的视频数 */
    public Map<String, Integer> getHistoryForPlaylist(String suid, List<String> pids) {
        Map<String, Integer> pid2VideoCnt = Maps.newHashMap();
        // An empty IN () is an SQL error
        if (pids.isEmpty()) {
            return pid2VideoCnt;
        }
        // DISTINCT vid makes repeat practice of a video count once; GROUP BY pid yields rows only
        // for playlists with history, so a missing key means none.
        this.jdbcTemplate.query("SELECT pid, COUNT(DISTINCT vid) AS video_cnt"
                + " FROM special_practice_history WHERE suid = :suid AND pid IN (:pids) GROUP BY pid",
                new MapSqlParameterSource("suid", suid).addValue("pids", pids), rs -> {
                    pid2VideoCnt.put(rs.getString("pid"), rs.getInt("video_cnt"));
                });
        return pid2VideoCnt;
    }
}
