-- The bundled database, src/main/assets/database/ahmedabad.sqlite, is made from this file:
--   rm -f src/main/assets/database/ahmedabad.sqlite
--   sqlite3 src/main/assets/database/ahmedabad.sqlite < build/ahmedabad.sql
-- It holds the tables and columns that the app's queries and SyncMasterValues name, the date of
-- the last sync, and the top-level categories; the sync brings the rest.

CREATE TABLE categories (id_category INTEGER PRIMARY KEY, category_name TEXT, category_color TEXT,
    category_description TEXT, file_name TEXT, lft INTEGER, rgt INTEGER, id_parent INTEGER DEFAULT 0,
    deleted INTEGER DEFAULT 0, created_at TEXT, updated_at TEXT);
CREATE TABLE category_services (id_category_service INTEGER PRIMARY KEY, id_category INTEGER,
    id_service INTEGER, created_at TEXT, updated_at TEXT);
CREATE TABLE places (id_place INTEGER PRIMARY KEY, place_name TEXT, place_description TEXT, address TEXT,
    latitude REAL, longitude REAL, fb_page_id TEXT, phone_number TEXT, web_site TEXT, price_range TEXT,
    event_date TEXT, email TEXT, time TEXT, in_city INTEGER DEFAULT 1, filter TEXT, rank INTEGER,
    admin_rate REAL, deleted INTEGER DEFAULT 0, created_at TEXT, updated_at TEXT);
CREATE TABLE place_category (id_place_category INTEGER PRIMARY KEY, id_place INTEGER, id_category INTEGER,
    is_default_category INTEGER DEFAULT 0, created_at TEXT, updated_at TEXT);
CREATE TABLE place_services (id_place_service INTEGER PRIMARY KEY, id_place INTEGER, id_service INTEGER,
    created_at TEXT, updated_at TEXT);
CREATE TABLE place_media (id_place_media INTEGER PRIMARY KEY, id_place INTEGER, file_name TEXT,
    default_media INTEGER DEFAULT 0, created_at TEXT, updated_at TEXT);
CREATE TABLE routes (id_route INTEGER PRIMARY KEY, route_name TEXT, description TEXT, kml_file_name TEXT,
    route_image TEXT, route_type TEXT, rank INTEGER, time TEXT, created_at TEXT, updated_at TEXT);
CREATE TABLE route_places (id_route_place INTEGER PRIMARY KEY, id_route INTEGER, id_place INTEGER,
    created_at TEXT, updated_at TEXT);
CREATE TABLE services (id_service INTEGER PRIMARY KEY, service_name TEXT, file_name TEXT,
    created_at TEXT, updated_at TEXT);
CREATE TABLE user_feedbacks_for_entities (id_user_feedbacks_for_entity INTEGER PRIMARY KEY, id_user INTEGER,
    user_name TEXT, id_entity INTEGER, entity_type TEXT, review TEXT, comment TEXT, is_liked INTEGER,
    is_favorite INTEGER, is_local INTEGER, created_at TEXT, updated_at TEXT);
CREATE TABLE application_params (attribute_name TEXT PRIMARY KEY, attribute_value TEXT, updated_at TEXT);

INSERT INTO application_params VALUES ('last_updated_at', '2016-01-01 00:00:00', '2016-01-01 00:00:00');

-- Top-level categories in the order CategoryListingActivity reads them: rows 0-5 tourism,
-- rows 6-14 heritage; then Festivals, whose id HomeActivity keeps.
INSERT INTO categories (id_category, category_name, lft, rgt, created_at, updated_at) VALUES
    (1, 'Attractions', 1, 2, '2016-01-01 00:00:00', '2016-01-01 00:00:00'),
    (2, 'Accommodation', 3, 4, '2016-01-01 00:00:00', '2016-01-01 00:00:00'),
    (3, 'Restaurants', 5, 6, '2016-01-01 00:00:00', '2016-01-01 00:00:00'),
    (4, 'Shopping', 7, 8, '2016-01-01 00:00:00', '2016-01-01 00:00:00'),
    (5, 'Transportation', 9, 10, '2016-01-01 00:00:00', '2016-01-01 00:00:00'),
    (6, 'Entertainment', 11, 12, '2016-01-01 00:00:00', '2016-01-01 00:00:00'),
    (7, 'Religious', 13, 14, '2016-01-01 00:00:00', '2016-01-01 00:00:00'),
    (8, 'Residential', 15, 16, '2016-01-01 00:00:00', '2016-01-01 00:00:00'),
    (9, 'Step Wells', 17, 18, '2016-01-01 00:00:00', '2016-01-01 00:00:00'),
    (10, 'Gates', 19, 20, '2016-01-01 00:00:00', '2016-01-01 00:00:00'),
    (11, 'Havelis', 21, 22, '2016-01-01 00:00:00', '2016-01-01 00:00:00'),
    (12, 'Institutional', 23, 24, '2016-01-01 00:00:00', '2016-01-01 00:00:00'),
    (13, 'Home Stay', 25, 26, '2016-01-01 00:00:00', '2016-01-01 00:00:00'),
    (14, 'Food', 27, 28, '2016-01-01 00:00:00', '2016-01-01 00:00:00'),
    (15, 'Markets', 29, 30, '2016-01-01 00:00:00', '2016-01-01 00:00:00'),
    (16, 'Festivals', 31, 32, '2016-01-01 00:00:00', '2016-01-01 00:00:00');
