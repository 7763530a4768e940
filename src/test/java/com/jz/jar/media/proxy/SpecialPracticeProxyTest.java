/*
 * Runs SpecialPracticeProxy over an H2 database in MySQL mode loaded from schema.sql and data.sql,
 * inside a scanned Spring context, checking cached paging, the split of playlists by user history
 * into progress and finished maps, and null results.
 */
package com.jz.jar.media.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.common.collect.ImmutableMap;

import org.apache.commons.lang3.tuple.Pair;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.datasource.embedded.EmbeddedDatabaseBuilder;
import org.springframework.jdbc.datasource.embedded.EmbeddedDatabaseType;

public class SpecialPracticeProxyTest {

    private static SpecialPracticeProxy proxy;

    @BeforeClass
    public static void joinContext() {
        var dataSource = new EmbeddedDatabaseBuilder().setType(EmbeddedDatabaseType.H2)
                .setName("media;MODE=MySQL").addScripts("schema.sql", "data.sql").build();
        var context = new AnnotationConfigApplicationContext();
        // Registered before scan and refresh so the autowired services get the embedded data
        // source.
        context.registerBean(NamedParameterJdbcTemplate.class,
                () -> new NamedParameterJdbcTemplate(dataSource));
        context.scan("com.jz.jar.media");
        context.refresh();
        proxy = context.getBean(SpecialPracticeProxy.class);
    }

    @Test
    public void noHistoryIsUnfinishedAtZeroAndLaterPagesComeFromCache() {
        assertEquals(ImmutableMap.of("p1", 0, "p2", 0, "p3", 0),
                proxy.getSpecialPlaylist("u1", "L1", "C1", false, 0, 3));
        assertEquals(ImmutableMap.of("p4", 0),
                proxy.getSpecialPlaylist("u1", "L1", "C1", false, 3, 3));
        // Only the cache gives an empty map for an empty half
        assertEquals(ImmutableMap.of(), proxy.getSpecialPlaylist("u1", "L1", "C1", true, 0, 3));
        // The count takes no level, matching the cache key of user, category and finished flag.
        assertEquals(4, proxy.countSpecialPlaylist("u1", "C1", false));
    }

    @Test
    public void historyCutsIntoPercentAndFinished() {
        // For u2, p1 partly practiced at 33 and untouched p4 stay unfinished; p2 and p3 at 100 are
        // finished.
        assertEquals(Pair.of(ImmutableMap.of("p1", 33, "p4", 0),
                ImmutableMap.of("p2", 100, "p3", 100)),
                proxy.cutSpecialPracticePlaylist("u2", "L1", "C1"));
    }

    @Test
    public void freshPagePastTheEndAndNoSpecialPlaylistsAreNull() {
        // With nothing cached for u3, a start past the end gives null, unlike an empty page read
        // from cache.
        assertNull(proxy.getSpecialPlaylist("u3", "L1", "C1", false, 4, 3));
        assertNull(proxy.getSpecialPlaylist("u3", "L9", "C9", false, 0, 3));
    }
}
