-- Schema of the server stand-in's in-memory database (stub.server.StubServer), written for this
-- project's tests. The stand-in runs with DATABASE_TO_UPPER=FALSE and
-- CASE_INSENSITIVE_IDENTIFIERS=TRUE: names keep the case written here and match in any case, so a
-- column dzyPwd comes back to the app under the key "dzyPwd".

-- Route table: one row per SQL statement. A request to PATH whose JSON has "type" T and "var" V
-- takes the rows with path = PATH (any case), type = T or NULL, var = V or NULL; the most specific
-- (type, var) pair wins (type counts more than var) and its rows run in seq order in one
-- transaction. :name in sql_text is bound to the request JSON's value "name" (missing -> NULL).
-- shape (read from the first row): 'rows'   Msg_info = rows of the last SELECT,
--                                   'sets'   Msg_info = [rows of each SELECT, ...],
--                                   'object' Msg_info = first row of the last SELECT,
--                                   'text'   Msg_info = first value of that row, as text,
--                                   'json'   Msg_info = that value parsed as JSON (for nested
--                                            replies that the SQL builds as JSON text).
-- fail_msg: when not NULL and this statement's SELECT returns no rows or its write changes no
-- rows, everything is rolled back and the reply is {"Msg_code":"1","Msg_info":[{"error":fail_msg}]}.
CREATE TABLE route (
    id       INT AUTO_INCREMENT PRIMARY KEY,
    path     VARCHAR(200) NOT NULL,
    type     VARCHAR(100),
    var      VARCHAR(100),
    seq      INT DEFAULT 1 NOT NULL,
    sql_text VARCHAR(8000) NOT NULL,
    shape    VARCHAR(10) DEFAULT 'sets' NOT NULL,
    fail_msg VARCHAR(500)
);

-- Files sent as multipart uploads (every file part of every request, kept before the route runs).
CREATE TABLE upload (
    id           INT AUTO_INCREMENT PRIMARY KEY,
    path         VARCHAR(200),
    field        VARCHAR(100),
    name         VARCHAR(300),
    content_type VARCHAR(100),
    bytes        BLOB,
    created      TIMESTAMP DEFAULT CURRENT_TIMESTAMP
);

-- Operators (users of the handheld). The password is checked by the app, which reads dzyPwd.
CREATE TABLE dzy (
    dzycode   VARCHAR(20) PRIMARY KEY,
    dzyName   VARCHAR(50) NOT NULL,
    dzyPwd    VARCHAR(50) NOT NULL,
    is_shop   VARCHAR(1) DEFAULT 'n' NOT NULL,
    refresh   VARCHAR(10) DEFAULT '10' NOT NULL,
    gs        VARCHAR(50) DEFAULT '' NOT NULL,
    is_sm     VARCHAR(1) DEFAULT 'n' NOT NULL,
    is_wfh_sx VARCHAR(1) DEFAULT 'y' NOT NULL
);

-- Function modules of the main menu: mc is the name the app dispatches on, leixing its category
-- tab, state 0 for the function grid and 1 for the tracking grid, image_url relative to the server.
CREATE TABLE gn (
    id        INT PRIMARY KEY,
    mc        VARCHAR(50) NOT NULL UNIQUE,
    leixing   VARCHAR(50) NOT NULL,
    state     INT DEFAULT 0 NOT NULL,
    image_url VARCHAR(200) DEFAULT '' NOT NULL
);

-- Rights: which function each operator may use. Login sends them joined as appkygn.
CREATE TABLE dzy_gn (
    dzycode VARCHAR(20) NOT NULL,
    mc      VARCHAR(50) NOT NULL,
    PRIMARY KEY (dzycode, mc)
);
