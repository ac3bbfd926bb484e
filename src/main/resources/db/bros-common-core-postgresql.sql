-- PostgreSQL schema of bros-common-core: call logs and communication config.
-- Safe to run again.

-- 服务消费方调用服务提供方日志概要
CREATE TABLE IF NOT EXISTS pub_log_front_sys (
    flow_seq            VARCHAR(64) PRIMARY KEY,
    back_flow_seq       VARCHAR(64),
    global_flow_seq     VARCHAR(64),
    old_global_flow_seq VARCHAR(64),
    channel             VARCHAR(16),
    scene_code          VARCHAR(64),
    scene_name          VARCHAR(128),
    impl_package        VARCHAR(256),
    impl_class_name     VARCHAR(128),
    impl_method         VARCHAR(128),
    legal_id            VARCHAR(16),
    customer_no         VARCHAR(64),
    cst_no              VARCHAR(64),
    front_chl_code      VARCHAR(16),
    tran_stt            VARCHAR(8),
    tran_err_code       VARCHAR(16),
    tran_err_msg        VARCHAR(512),
    flag                VARCHAR(8),
    trans_amt           NUMERIC(18, 2),
    teller_no           VARCHAR(32),
    trans_branch        VARCHAR(32),
    trans_acc           VARCHAR(64),
    trade_type          VARCHAR(16),
    operator_no         VARCHAR(32),
    submit_start_time   VARCHAR(14),
    submit_end_time     VARCHAR(14),
    tran_start_time     VARCHAR(14),
    tran_end_time       VARCHAR(14)
);

-- 服务消费方调用服务提供方日志详细
CREATE TABLE IF NOT EXISTS pub_log_front_detail (
    flow_seq      VARCHAR(64) PRIMARY KEY,
    up_biz_data   TEXT,
    down_biz_data TEXT
);

-- 调用后台服务日志概要
CREATE TABLE IF NOT EXISTS pub_log_back_sys (
    flow_seq          VARCHAR(64) PRIMARY KEY,
    back_flow_seq     VARCHAR(64),
    global_flow_seq   VARCHAR(64),
    relative_flow_seq VARCHAR(64),
    channel           VARCHAR(16),
    back_err_code     VARCHAR(16),
    back_err_msg      VARCHAR(512),
    tran_start_time   VARCHAR(14),
    tran_end_time     VARCHAR(14)
);

-- 调用后台服务日志详细
CREATE TABLE IF NOT EXISTS pub_log_back_detail (
    flow_seq      VARCHAR(64) PRIMARY KEY,
    up_biz_data   TEXT,
    down_biz_data TEXT
);

-- 与后台通信配置：一个法人一个服务编码一行
CREATE TABLE IF NOT EXISTS pub_comm_config_info (
    legal_id                   VARCHAR(16) NOT NULL,
    service_code               VARCHAR(64) NOT NULL,
    asend_fmt                  VARCHAR(64),
    csend_fmt                  VARCHAR(64),
    arec_fmt                   VARCHAR(64),
    crec_fmt                   VARCHAR(64),
    avm_type                   VARCHAR(64),
    cvm_type                   VARCHAR(64),
    avm_flag                   VARCHAR(8),
    cvm_flag                   VARCHAR(8),
    ecode                      VARCHAR(16),
    acall_service              VARCHAR(64),
    cformat_service_bean_name  VARCHAR(128),
    clog_service_bean_name     VARCHAR(128),
    dbean_name                 VARCHAR(128),
    backend_url                VARCHAR(256),
    PRIMARY KEY (legal_id, service_code)
);
