/*
 * Holds, per user and category, an ordered playlist-id-to-number map split into finished and
 * unfinished lists, each kept an hour after its write; whole lists go in with setSpecialPlaylist
 * and come back in pages or as a count.
 */
package com.jz.jar.media.cache;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.google.common.collect.Maps;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

/** 专项练习歌单缓存 */
@Lazy
@Component
public class SpecialPracticeCache {

    // Entries drop an hour after written, so progress is cut afresh
    private final Cache<String, Map<String, Integer>> cache = CacheBuilder.newBuilder()
            .expireAfterWrite(1, TimeUnit.HOURS).build();

    /**
     * Finished and unfinished lists get separate keys, e.g. u1, C1 and false give u1/C1/false.
     */
    private String key(String suid, String cid, boolean isFinished) {
        return suid + "/" + cid + "/" + isFinished;
    }

    public void setSpecialPlaylist(String suid, String cid, Map<String, Integer> playlist,
            boolean isFinished) {
        // Copies into a LinkedHashMap so later paging follows the given map's iteration order.
        this.cache.put(this.key(suid, cid, isFinished), Maps.newLinkedHashMap(playlist));
    }

    /** 分页读取，未缓存时返回 null */
    public Map<String, Integer> getSpecialPlaylist(String suid, String cid, boolean isFinished,
            int start, int size) {
        Map<String, Integer> playlist = this.cache.getIfPresent(this.key(suid, cid, isFinished));
        if (null == playlist) {
            return null;
        }
        Map<String, Integer> page = Maps.newLinkedHashMap();
        // A negative start counts as zero; with four entries, start 3 and size 3 yield only the
        // fourth.
        playlist.entrySet().stream().skip(Math.max(start, 0)).limit(size)
                .forEach(it -> page.put(it.getKey(), it.getValue()));
        return page;
    }

    public int countSpecialPlaylist(String suid, String cid, boolean isFinished) {
        Map<String, Integer> playlist = this.cache.getIfPresent(this.key(suid, cid, isFinished));
        return null == playlist ? 0 : playlist.size();
    }
}
