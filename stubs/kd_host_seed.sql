-- Seed of the host database stand-in: host tables, the main schema, sample rules (R1 fast, R2 without a sequence row).
create table t_meta_entitydesign (fid varchar primary key, fnumber varchar);
create table bos_objecttype (id varchar primary key, number varchar);
create table bos_objecttype_l (id varchar, lang varchar, name varchar);
insert into t_meta_entitydesign values ('D1', 'sal_order'), ('D2', 'pur_order');
insert into bos_objecttype values ('T1', 'sal_order'), ('T2', 'pur_order');
insert into bos_objecttype_l values ('T1', 'zh_CN', '销售订单'), ('T1', 'en_US', 'Sales order'),
	('T2', 'zh_CN', '采购订单'), ('T2', 'en_US', 'Purchase order');
runscript from 'classpath:/bos_coderule.sql';
insert into bos_coderule (id, number, name, bizobjectid, splitsign, enable, islog, isappcondition, isupdaterecover,
	ischeckcode, isaddview, ismatchcoderule, ismodifiable, isunique, isfast) values
	('R1', 'SO-RULE', '销售订单编码', 'T1', '-', '1', false, true, false, true, '0', '1', '1', '1', true),
	('R2', 'PO-RULE', '采购订单编码', 'T2', '', '0', true, false, true, false, '1', '0', '0', '0', false);
insert into bos_coderule_ruleentry (id, parentid, seq, attributetype, fixval, length, initial, step, addchar, splitsignentry, issortitem) values
	('E1', 'R1', 1, '1', 'AB', null, null, null, null, '', true),
	('E2', 'R1', 2, '2', null, 4, 1, 1, '0', '-', true),
	('E3', 'R2', 1, '1', 'PO', null, null, null, null, null, true);
insert into bos_coderule_conditionentry values ('C1', 'R1', 1, 'billtype', 'standard');
