CREATE TABLE phrase (id INTEGER PRIMARY KEY, english TEXT NOT NULL, mean TEXT NOT NULL, sound TEXT NOT NULL, favorite INTEGER NOT NULL DEFAULT 0);
INSERT INTO phrase (id, english, mean, sound) VALUES (1, 'How are you?', 'A friendly way to ask about someone''s health or mood.', 'how_are_you');
INSERT INTO phrase (id, english, mean, sound) VALUES (2, 'Nice to meet you.', 'Said when you meet someone for the first time.', 'nice_to_meet_you');
INSERT INTO phrase (id, english, mean, sound) VALUES (3, 'Thank you very much.', 'A strong way to say that you are grateful.', 'thank_you_very_much');
INSERT INTO phrase (id, english, mean, sound) VALUES (4, 'Excuse me.', 'Used to get attention politely or to say sorry.', 'excuse_me');
INSERT INTO phrase (id, english, mean, sound) VALUES (5, 'See you later.', 'A friendly way to say goodbye.', 'see_you_later');
