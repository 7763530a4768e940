/*
 * Splits the special-practice playlists for a given suid and cid into unfinished ones, each with a
 * completion percentage, and finished ones fixed at 100, and serves pages of either group.
 * getSpecialPlaylist asks SpecialPracticeCache for the page first. On a miss it calls
 * cutSpecialPracticePlaylist, which compares watched-video counts with each playlist's video
 * count, writes both groups to the cache and returns them. The page is then sliced from the
 * returned group in memory. countSpecialPlaylist reads only the cache.
 */
package com.jz.jar.media.proxy;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.jz.common.utils.collection.ArrayMapTools;
import com.jz.jar.media.cache.SpecialPracticeCache;
import com.jz.jar.media.service.PlaylistRelationService;
import com.jz.jar.media.service.PlaylistService;
import com.jz.jar.media.service.SpecialPracticeHistoryService;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.tuple.Pair;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * 专项练习
 */
@Lazy
@Service
public class SpecialPracticeProxy {

    /**
     * Turns the two-decimal ratio into a whole percentage.
     */
    private static final BigDecimal _100 = new BigDecimal(100);

    @Autowired
    private PlaylistRelationService playlistRelationService;
    @Autowired
    private PlaylistService playlistService;
    @Autowired
    private SpecialPracticeHistoryService specialPracticeHistoryService;
    @Autowired
    private SpecialPracticeCache specialPracticeCache;


    public int countSpecialPlaylist(String suid, String cid ,boolean isFinished) {
        return this.specialPracticeCache.countSpecialPlaylist(suid, cid, isFinished);
    }

    /**
     *
     *  先从缓存拿出，缓存中没有时重新切分歌单
     *
     * @param isFinished 是否完成的
     */
    public Map<String, Integer> getSpecialPlaylist(String suid, String lid, String cid,
            boolean isFinished, int start, int size) {
        Map<String, Integer> playlist = this.specialPracticeCache.getSpecialPlaylist(suid, cid,
                isFinished, start, size);
        // A non-null result is already paged by the cache, so no slicing is needed.
        if (null != playlist) {
            return playlist;
        }
        Pair<Map<String, Integer>, Map<String, Integer>> pair = this
                .cutSpecialPracticePlaylist(suid, lid, cid);
        // The cut returns unfinished playlists on the left and finished ones on the right.
        playlist = isFinished ? pair.getRight() : pair.getLeft();
        if (null == playlist) {
            return null;
        }

        int fromIndex = (start < 0) ? 0 : start;
        // Clamps the page end to the map size. For example, start 4, size 10 and 6 entries give
        // toIndex 6, so entries 4 and 5 are returned; start 6 or more makes fromIndex >= toIndex,
        // and the method returns null.
        int toIndex = (playlist.size() >= (start + size)) ? start + size : playlist.size();
        if (fromIndex < toIndex) {
            List<String> keys = Lists.newArrayList(playlist.keySet());
            // Collecting into a LinkedHashMap keeps the keys in the cut map's order.
            return keys.subList(fromIndex, toIndex).stream().collect(
                    Collectors.toMap(it -> it, playlist::get, (a, b) -> a, Maps::newLinkedHashMap)
            );
        }

        return null;
    }

    /**
     *
     *  切歌单：分为未完成（完成百分比）和已完成两部分，并写入缓存
     *
     */
    public Pair<Map<String, Integer>, Map<String, Integer>> cutSpecialPracticePlaylist(String suid
            , String lid, String cid) {

        List<String> pidArray = this.playlistRelationService.findSpecialPlaylist(lid, cid);
        Map<String, Integer> specialPid2VideoCnt = this.specialPracticeHistoryService
                .getHistoryForPlaylist(suid, pidArray);
        System.out.println("specialPid2VideoCnt : " + specialPid2VideoCnt);

        Map<String, Integer> unfinished = Maps.newLinkedHashMap();
        Map<String, Integer> finished = Maps.newLinkedHashMap();
        // With no history, every playlist is unfinished at 0 and the finished map stays empty,
        // though it is still cached.
        if (ArrayMapTools.isEmpty(specialPid2VideoCnt)) {
            unfinished.putAll(
                    pidArray.stream().collect(
                            Collectors.toMap(it -> it, it -> 0)
                    )
            );

        } else {
            Map<String, Integer> playlist2VideoCnt = this.playlistService
                    .getPlaylistToVideoCount(pidArray);
            System.out.println("playlist2VideoCnt : " + playlist2VideoCnt);

            specialPid2VideoCnt.forEach((p, vCnt) -> {
                // A playlist that has history but no known video count is counted as finished.
                if (!playlist2VideoCnt.containsKey(p)) {
                    finished.put(p, 100);
                    return;
                }

                if (vCnt >= playlist2VideoCnt.get(p)) {
                    finished.put(p, 100);
                    return;
                }

                BigDecimal tempVideoCnt = new BigDecimal(playlist2VideoCnt.get(p));
                System.out.println(vCnt + " = " + playlist2VideoCnt.get(p));
                // For example, 3 of 7 videos gives 3/7 = 0.43 (two decimals, half-up), times 100 =
                // 43.
                int percent = new BigDecimal(vCnt).divide(tempVideoCnt, 2, BigDecimal.ROUND_HALF_UP)
                        .multiply(_100).intValue();
                System.out.println(p + " : " + percent);
                unfinished.put(p, percent);
            });
            // Special playlists not started yet are unfinished at 0 percent.
            pidArray.stream().filter(it -> !specialPid2VideoCnt.containsKey(it))
                    .forEach(it -> unfinished.put(it, 0));
        }

        // Both groups are cached under the same suid and cid, told apart by the finished flag, so
        // later page requests hit the cache.
        this.specialPracticeCache.setSpecialPlaylist(suid, cid, unfinished, false);
        this.specialPracticeCache.setSpecialPlaylist(suid, cid, finished, true);

        return Pair.of(unfinished, finished);
    }

}
