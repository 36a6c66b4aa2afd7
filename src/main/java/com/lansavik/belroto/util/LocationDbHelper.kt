/*
 * Reads the province and district list from a prebuilt SQLite file in the app's databases folder.
 * One lazily created instance serves all callers. Each loadProvinces call opens the file, groups
 * the geo rows into ProvinceBean objects holding DistrictBean children, and closes the database
 * before returning. Failures are printed, and the call returns whatever list had been built by
 * then.
 */
package com.lansavik.belroto.util

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.lansavik.belroto.bean.DistrictBean
import com.lansavik.belroto.bean.ProvinceBean

class LocationDbHelper private constructor() {

    companion object {
        /**
         * lazy's default mode is synchronized, so concurrent first calls still create only one
         * instance.
         */
        private val instanceLazy = lazy { LocationDbHelper() }

        fun getInstance(): LocationDbHelper = instanceLazy.value
    }

    /**
     * Holds only the connection of the call in progress, and the finally block of loadProvinces
     * closes it.
     */
    private var database: SQLiteDatabase? = null

    inner class LocationDbOpenHelper(context: Context, dbName: String, factory: SQLiteDatabase.CursorFactory?) :
            SQLiteOpenHelper(context, dbName, factory, 1) {

        override fun onCreate(db: SQLiteDatabase?) {}

        override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {}
    }

    fun loadProvinces(context: Context): ArrayList<ProvinceBean> {

        val rtnProvinceList = ArrayList<ProvinceBean>()

        try {
            var cursor: Cursor? = null
            val databaseName = "locationdb.db"
            // the app's databases folder (/data/data/com.lansavik.belroto/databases/ on a phone)
            val pathToDb = context.getDatabasePath(databaseName).path
            // Opened read-only, so the file must already be there; if not, openDatabase throws
            // and the caught exception leaves an empty list.
            database = SQLiteDatabase.openDatabase(pathToDb, null, SQLiteDatabase.OPEN_READONLY)
            // Grouping by prov and district gives one row per pair; citycode is not aggregated, so
            // SQLite takes its value from one row of each group.
            if (database != null) cursor = database!!.rawQuery("select prov,district,citycode from geo group by prov,district order by rowid", null)
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    val provName = cursor.getString(cursor.getColumnIndex("prov"))
                    val districtName = cursor.getString(cursor.getColumnIndex("district"))
                    val isAreaCode = cursor.getLong(cursor.getColumnIndex("citycode"))
                    var isHasProvince = false
                    // Provinces are matched by name with a linear scan, so a province keeps the
                    // position of its first row and later districts are appended to it: rows A/x,
                    // B/y, A/z give A[x, z], B[y].
                    for ((rtnIndex, p) in rtnProvinceList.withIndex()) {
                        if (p.prov == provName) {
                            isHasProvince = true
                            p.districtList.add(DistrictBean(districtName, isAreaCode))
                            break
                        }
                    }
                    if (!isHasProvince) {
                        val districtList = ArrayList<DistrictBean>()
                        districtList.add(DistrictBean(districtName, isAreaCode))
                        rtnProvinceList.add(ProvinceBean(provName, districtList))
                    }

                }
            }
            cursor?.close()
        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {
            database?.close()
        }
        return rtnProvinceList
    }


}
