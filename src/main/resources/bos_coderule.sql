-- Schema of the code rule's own tables. Ids are strings; bizobjectid refers to bos_objecttype.
create table bos_coderule (id varchar primary key, number varchar, name varchar,
	bizobjectid varchar references bos_objecttype (id), splitsign varchar, appmode varchar, enable char(1),
	isserialnumber boolean, islog boolean, isapporg boolean, isappcondition boolean, isupdaterecover boolean, ischeckcode boolean,
	isaddview char(1), ismatchcoderule char(1), ismodifiable char(1), isnonbreak boolean, isunique char(1), isfast boolean);
create table bos_coderule_ruleentry (id varchar primary key, parentid varchar, seq int, attributetype varchar,
	fixval varchar, format varchar, attusingmode varchar, length int, initial int, step int, valueatribute varchar,
	addchar varchar, addstyle varchar, cutstyle varchar, issortitem boolean, issplitsign boolean, splitsignentry varchar,
	isvisable boolean);
create table bos_coderule_conditionentry (id varchar primary key, parentid varchar, seq int, property varchar,
	propertyvalue varchar);
