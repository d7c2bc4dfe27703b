-- Home screens: the task totals of the 汇总 tab (SummaryFragment), the tasks behind a
-- total (SummaryOrderActivity) and a task's lines (SummaryOrderDetailsActivity), all posted to
-- /jk/GetDataHandler.ashx for the operator czyid.

-- The task groups of the totals; SummaryFragment opens groups 1 to 4 (养护's tasks: home_yh_task).
CREATE TABLE home_module (
    id      INT PRIMARY KEY,
    mudolar VARCHAR(20) NOT NULL
);

-- One task of an operator: finished 0 counts as unfinished, a non-NULL error marks it abnormal.
CREATE TABLE home_task (
    id        INT PRIMARY KEY,
    czyid     VARCHAR(20) NOT NULL,
    module_id INT NOT NULL,
    djbh      VARCHAR(30) NOT NULL,
    name      VARCHAR(100) NOT NULL,
    content   VARCHAR(500) NOT NULL,
    sj        VARCHAR(20) NOT NULL,
    finished  INT DEFAULT 0 NOT NULL,
    error     VARCHAR(200)
);

-- The lines of a task's document.
CREATE TABLE home_task_line (
    id      INT PRIMARY KEY,
    djbh    VARCHAR(30) NOT NULL,
    name    VARCHAR(100) NOT NULL,
    content VARCHAR(500) NOT NULL
);

INSERT INTO home_module (id, mudolar) VALUES (1, '入库'), (2, '出库'), (3, '补货'), (4, '养护'), (5, '盘点');

INSERT INTO home_task (id, czyid, module_id, djbh, name, content, sj, finished, error) VALUES
(1, '1001', 1, 'RK0001', '采购入库 RK0001', '供应商：华东医药|品种数：2', '2026-12-01 09:00', 0, NULL),
(2, '1001', 1, 'RK0002', '采购入库 RK0002', '供应商：康泰药业|品种数：1', '2026-12-02 10:30', 0, '验收数量不符'),
(3, '1001', 1, 'RK0003', '采购入库 RK0003', '供应商：华东医药|品种数：1', '2026-11-28 15:00', 1, NULL),
(4, '1001', 2, 'CK0001', '销售出库 CK0001', '客户：仁和大药房|品种数：3', '2026-12-03 08:15', 0, NULL),
(5, '1001', 3, 'BH0001', '补货 BH0001', '货位：A-01-02|品种数：1', '2026-12-03 11:00', 0, NULL),
(6, '1002', 1, 'RK0004', '采购入库 RK0004', '供应商：康泰药业|品种数：1', '2026-12-04 09:00', 0, NULL);

INSERT INTO home_task_line (id, djbh, name, content) VALUES
(1, 'RK0001', '阿莫西林胶囊', '规格：0.25g*24粒|数量：20'),
(2, 'RK0001', '布洛芬缓释胶囊', '规格：0.3g*20粒|数量：10'),
(3, 'RK0002', '维生素C片', '规格：100mg*100片|数量：5');

-- The tasks of group 4 (养护), from the upkeep tables of receiving.sql: each upkeep task still to
-- do (every operator's, as 日常养护 lists them all) and each upkeep that an operator recorded with
-- a finding other than 正常 / 完好 / 合格 (abnormal, the findings as its error).
CREATE VIEW home_yh_task AS
SELECT d.dzycode AS czyid, 0 AS finished, CAST(NULL AS VARCHAR) AS error, p.djbh, p.dj_sn AS id, p.spid,
       s.spmch, s.gg, s.chand, s.dw, s.bz AS blv, p.pihao, p.sxrq, p.areaNo, p.hw, p.hw AS hwbh, p.shl,
       p.shl AS hwshl, p.shl AS yshl, p.xz, p.yhlp, p.scyhrq
FROM receiving_yh_plan p JOIN receiving_sp s ON s.spid = p.spid CROSS JOIN dzy d
WHERE p.done = 'n'
UNION ALL
SELECT d.dzycode, 1, y.zhilqk || ' ' || y.waig || ' ' || y.yanshjl, y.djbh, y.dj_sn, y.spid,
       s.spmch, s.gg, s.chand, s.dw, s.bz, y.pihao, y.sxrq, p.areaNo, y.hw, y.hw, y.shl,
       y.shl, y.shl, y.xz, y.yhlp, y.scyhrq
FROM receiving_yh y JOIN receiving_yh_plan p ON p.djbh = y.djbh AND p.dj_sn = y.dj_sn
JOIN receiving_sp s ON s.spid = y.spid JOIN dzy d ON d.dzyName = y.username
WHERE (y.zhilqk <> '质量：正常' OR y.waig <> '外观：完好' OR y.yanshjl <> '结论：合格')
  AND y.id = (SELECT MAX(z.id) FROM receiving_yh z WHERE z.djbh = y.djbh AND z.dj_sn = y.dj_sn);

INSERT INTO route (path, type, var, seq, shape, fail_msg, sql_text) VALUES
('/jk/GetDataHandler.ashx', '任务汇总', NULL, 1, 'sets', NULL, $$
SELECT CAST(m.id AS VARCHAR) AS "id", m.mudolar AS "mudolar",
       CAST(COUNT(CASE WHEN t.finished = 0 THEN 1 END) AS VARCHAR) AS "completenum",
       CAST(COUNT(t.error) AS VARCHAR) AS "errornum"
FROM home_module m LEFT JOIN (SELECT module_id, czyid, finished, error FROM home_task
                              UNION ALL SELECT 4, czyid, finished, error FROM home_yh_task) t
  ON t.module_id = m.id AND t.czyid = :czyid
GROUP BY m.id, m.mudolar ORDER BY m.id
$$);

-- A group's unfinished tasks (type 入库未完成任务汇总 and the like) and abnormal ones (…异常任务明细).
INSERT INTO route (path, type, var, seq, shape, fail_msg, sql_text)
SELECT '/jk/GetDataHandler.ashx', m.mudolar || k.suffix, NULL, 1, 'sets', NULL, k.sql_text
FROM home_module m, (VALUES
  ('未完成任务汇总', 'SELECT name AS "name", djbh AS "djbh", content AS "content", sj AS "sj" FROM home_task WHERE module_id = :askid AND czyid = :czyid AND finished = 0 ORDER BY sj'),
  ('未完成任务', 'SELECT name AS "name", djbh AS "djbh", content AS "content", sj AS "sj" FROM home_task WHERE module_id = :askid AND czyid = :czyid AND finished = 0 ORDER BY sj'),
  ('异常任务明细', 'SELECT name AS "name", djbh AS "djbh", content AS "content", sj AS "sj", error AS "error" FROM home_task WHERE module_id = :askid AND czyid = :czyid AND error IS NOT NULL ORDER BY sj'),
  ('异常任务', 'SELECT name AS "name", djbh AS "djbh", content AS "content", sj AS "sj", error AS "error" FROM home_task WHERE module_id = :askid AND czyid = :czyid AND error IS NOT NULL ORDER BY sj'),
  ('未完成任务明细', 'SELECT name AS "name", content AS "content" FROM home_task_line WHERE djbh = :djbh ORDER BY id')
) AS k(suffix, sql_text)
-- SummaryOrderActivity sends 补货's and 养护's types as they are and adds 汇总/明细 to the others'.
WHERE (m.id IN (1, 2) AND k.suffix IN ('未完成任务汇总', '异常任务明细', '未完成任务明细'))
   OR (m.id = 3 AND k.suffix IN ('未完成任务', '异常任务'));

-- 养护: the group's tasks, with the three choice lists of 日常养护 (its steps 2 to 4) as
-- Msg_info[1..3], the shape the 养护 branch reads.
INSERT INTO route (path, type, var, seq, shape, fail_msg, sql_text) VALUES
('/jk/GetDataHandler.ashx', '养护未完成任务', NULL, 1, 'sets', NULL, $$
SELECT djbh, id, id AS dj_sn, spid, spmch, gg, chand, dw, blv, pihao, sxrq, areaNo, hw, hwbh, shl, hwshl, yshl, xz, yhlp, scyhrq
FROM home_yh_task WHERE czyid = :czyid AND finished = 0 ORDER BY hw
$$),
('/jk/GetDataHandler.ashx', '养护异常任务', NULL, 1, 'sets', NULL, $$
SELECT djbh, id, id AS dj_sn, spid, spmch, gg, chand, dw, blv, pihao, sxrq, areaNo, hw, hwbh, shl, hwshl, yshl, xz, yhlp, scyhrq, error
FROM home_yh_task WHERE czyid = :czyid AND error IS NOT NULL ORDER BY hw
$$);
INSERT INTO route (path, type, var, seq, shape, fail_msg, sql_text)
SELECT '/jk/GetDataHandler.ashx', t.type, NULL, r.seq, r.shape, r.fail_msg, r.sql_text
FROM route r, (VALUES ('养护未完成任务'), ('养护异常任务')) AS t(type)
WHERE r.path = '/jk/getyh.ashx' AND r.seq > 1;
