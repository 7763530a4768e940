INSERT INTO playlist VALUES ('p1', 3), ('p2', 2), ('p4', 5);
INSERT INTO playlist_relation VALUES ('L1', 'C1', 'p1', 1), ('L1', 'C1', 'p2', 2), ('L1', 'C1', 'p3', 3),
    ('L1', 'C1', 'p4', 4);
INSERT INTO special_practice_history VALUES ('u2', 'p1', 'v1'), ('u2', 'p1', 'v1'), ('u2', 'p2', 'v1'),
    ('u2', 'p2', 'v2'), ('u2', 'p3', 'v1');
