package com.talletra.economic.afinal.db.table;

/**
 * 表主键id field
 *
 */
public class Id extends Property {

}
