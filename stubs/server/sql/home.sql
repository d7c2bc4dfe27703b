-- Home screens (issue 13): the task totals of the 汇总 tab (SummaryFragment), the tasks behind a
-- total (SummaryOrderActivity) and a task's lines (SummaryOrderDetailsActivity), all posted to
-- /jk/GetDataHandler.ashx for the operator czyid.

-- The task groups of the totals; SummaryFragment opens groups 1 to 4.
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

INSERT INTO route (path, type, var, seq, shape, fail_msg, sql_text) VALUES
('/jk/GetDataHandler.ashx', '任务汇总', NULL, 1, 'sets', NULL, $$
SELECT CAST(m.id AS VARCHAR) AS "id", m.mudolar AS "mudolar",
       CAST(COUNT(CASE WHEN t.finished = 0 THEN 1 END) AS VARCHAR) AS "completenum",
       CAST(COUNT(t.error) AS VARCHAR) AS "errornum"
FROM home_module m LEFT JOIN home_task t ON t.module_id = m.id AND t.czyid = :czyid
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
-- SummaryOrderActivity sends 补货's types as they are and adds 汇总/明细 to the others'.
WHERE (m.id IN (1, 2) AND k.suffix IN ('未完成任务汇总', '异常任务明细', '未完成任务明细'))
   OR (m.id = 3 AND k.suffix IN ('未完成任务', '异常任务'));
