CREATE TABLE IF NOT EXISTS playlist (pid VARCHAR(32) PRIMARY KEY, video_cnt INT);
CREATE TABLE IF NOT EXISTS playlist_relation (lid VARCHAR(32), cid VARCHAR(32), pid VARCHAR(32), sort INT);
CREATE TABLE IF NOT EXISTS special_practice_history (suid VARCHAR(32), pid VARCHAR(32), vid VARCHAR(32));
