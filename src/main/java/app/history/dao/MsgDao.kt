/*
 * Room access to tb_msg through blocking, non-suspend calls that insert messages and page or
 * delete them by pareId.
 */
package app.history.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.lansavik.belroto.bean.MsgDBBean

@Dao
interface MsgDao {

    @Insert
    fun insert(msg: MsgDBBean?)

    /**
     * Returns the newest date first, with dataIndex as the row offset: dataIndex=40, pageSize=20
     * returns rows 41 to 60.
     */
    @Query("select * from tb_msg where pareId=(:pId) order by date desc limit:pageSize offset:dataIndex")
    fun getMessagesByPareId(pId: Int,dataIndex:Int,pageSize:Int): List<MsgDBBean>

    @Query("delete from tb_msg where pareId=(:pId)")
    fun deleteByPareId(pId: Int)

    /**
     * Counts every row in tb_msg, not only the rows of one pareId.
     */
    @Query("select count(*) from tb_msg")
    fun count():Int
}
