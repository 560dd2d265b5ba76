/*
 * Extends the SQLite wrapper with helpers that copy query results into lists of string maps and
 * that build INSERT OR REPLACE, UPDATE and DELETE statements by string concatenation. Values are
 * quoted and have their single quotes doubled. Table names, column names and where text are
 * inserted exactly as given, and every write runs through executeQuery.
 */
package com.si.ahmedabadheritage.classes;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SiCommon extends SqLite {

    public SiCommon(String sDirectoryPath, String sDbname) {
        super(sDirectoryPath, sDbname);
    }

    // Doubles single quotes so the value can sit inside an SQL string literal
    private String escapeString(String sValue) {
        return sValue.replace("'", "''");
    }

    public List<HashMap<String, String>> getList(String sSelectQuery) {
        return getList(sSelectQuery, null);
    }

    /**
     * As getList(String), with the query's ? placeholders bound to aSelectionArgs in order.
     */
    public List<HashMap<String, String>> getList(String sSelectQuery, String[] aSelectionArgs) {
        // Builds one map per row, keyed by column name, with every value as a string. NULL becomes
        // "", INTEGER 42 becomes "42" and FLOAT 1.5 becomes "1.5", while a BLOB is decoded with
        // the platform default charset. A query with no rows gives an empty list.
        List<HashMap<String, String>> lSelectedData = new ArrayList<HashMap<String, String>>();
        Cursor dataCursor = executeSelectQuery(sSelectQuery, aSelectionArgs);

        if (dataCursor.moveToFirst()) {

            do {
                // A new map for each row; if two result columns share a name, the later column's
                // value replaces the earlier one.
                HashMap<String, String> hRecord = new HashMap<String, String>();

                for (int dataIndex = 0; dataIndex < dataCursor.getColumnCount(); dataIndex++) {

                    switch (dataCursor.getType(dataIndex)) {

                        case Cursor.FIELD_TYPE_NULL:
                            hRecord.put(dataCursor.getColumnName(dataIndex), "");
                            break;

                        case Cursor.FIELD_TYPE_INTEGER:
                            hRecord.put(dataCursor.getColumnName(dataIndex), ""
                                    + dataCursor.getLong(dataIndex));
                            break;

                        case Cursor.FIELD_TYPE_FLOAT:
                            hRecord.put(dataCursor.getColumnName(dataIndex), ""
                                    + dataCursor.getDouble(dataIndex));
                            break;

                        case Cursor.FIELD_TYPE_STRING:
                            hRecord.put(dataCursor.getColumnName(dataIndex),
                                    dataCursor.getString(dataIndex));
                            break;

                        case Cursor.FIELD_TYPE_BLOB:
                            hRecord.put(dataCursor.getColumnName(dataIndex),
                                    new String(dataCursor.getBlob(dataIndex)));
                            break;

                    }
                }
                lSelectedData.add(hRecord);

            } while (dataCursor.moveToNext());

        }
        // Closed here, so callers get only the copied strings and never the cursor.
        dataCursor.close();

        return lSelectedData;
    }

    public Boolean saveRecord(String sTableName, String[] aFieldArray,
                              String[] aValueArray) {

        // The field and value arrays must match in length and order. For fields {id, name}, values
        // {1, O'Neil} and table t, this builds INSERT OR REPLACE INTO t( id, name ) values ( '1',
        // 'O''Neil' ); Empty arrays leave the statement unfinished, so execSQL throws.
        String InsertQuery = "INSERT OR REPLACE INTO " + sTableName + "( ";

        for (int nFieldCount = 0; nFieldCount < aFieldArray.length; nFieldCount++) {

            if (nFieldCount < aFieldArray.length - 1) {

                InsertQuery += aFieldArray[nFieldCount];
                InsertQuery += ", ";

            } else {

                InsertQuery += aFieldArray[nFieldCount];
                InsertQuery += " ) values ( ";
            }
        }

        for (int nValueCount = 0; nValueCount < aValueArray.length; nValueCount++) {

            if (nValueCount < aValueArray.length - 1) {
                InsertQuery += "'" + escapeString(aValueArray[nValueCount])
                        + "'";
                InsertQuery += ", ";
            } else {
                InsertQuery += "'" + escapeString(aValueArray[nValueCount])
                        + "'";
                InsertQuery += " );";

            }
        }

        executeQuery(InsertQuery);
        // Always true; a failed statement surfaces as an exception from execSQL, not as false.
        return (true);
    }

    public void updateRecord(String sTablename, String[] aFieldNames,
                             String[] aFieldValues, String sWhere) {

        String sUpdateRecordQuery = "UPDATE " + sTablename + " SET ";

        for (int nDataIndex = 0; nDataIndex < aFieldNames.length; nDataIndex++) {

            if (nDataIndex < aFieldNames.length - 1) {

                sUpdateRecordQuery += aFieldNames[nDataIndex] + " = '"
                        + escapeString(aFieldValues[nDataIndex]) + "', ";

            } else {

                sUpdateRecordQuery += aFieldNames[nDataIndex] + " = '"
                        + escapeString(aFieldValues[nDataIndex]) + "' ";
            }
        }

        // sWhere follows an always-true condition, so it must begin with AND, as in " AND id =
        // '3'". An empty sWhere updates every row.
        sUpdateRecordQuery += " WHERE 1=1 " + sWhere;

        executeQuery(sUpdateRecordQuery);
    }

    public void deleteRecordById(String sTableName, String sWhere) {

        String sQuery = "DELETE FROM " + sTableName;

        if (sWhere.length() > 0) {

            // Appended with no separator, so sWhere must supply its own leading space and WHERE,
            // as in " WHERE id = 3". An empty string deletes every row.
            sQuery += sWhere;
        }

        executeQuery(sQuery);
    }
}
