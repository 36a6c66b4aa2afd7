/*
 * Lets the user choose a province and then one of its districts on two linked wheels, filled from
 * a location database, and passes the chosen names and district code to onSure on confirm.
 * onCreate loads the provinces, works out the starting selection from initProvince and
 * initDistrict, and wires both wheels. A province change refills the shared district list in place
 * and resets the district selection to that province's first entry. A district change looks the
 * code up again by name. selectedProvince, selectedDistrict and selectedCode are the shared state
 * that the listeners update and confirm reads.
 */
package app.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import app.dialog2.BaseDialog
import com.contrarywind.adapter.ArrayWheelAdapter
import com.contrarywind.listener.OnItemSelectedListener
import com.contrarywind.view.WheelView
import com.lansavik.belroto.bean.ProvinceBean
import com.lansavik.belroto.util.LocationDbHelper
import app.binding.DialogProvinceSelectBinding
import lovelist.helper.LocationDbManager

/**
 * 级联选省市对话框
 */
class LocationPickerDialog(ctx: Context,val initProvince: String? = "",val initDistrict: String? = "",val onSure: (provName: String?, distName: String?, distCode: Long) -> Unit) : BaseDialog(ctx) {

    /**
     * Inflated lazily on first access, which happens in onCreate's setContentView.
     */
    val binding by lazy { DialogProvinceSelectBinding.inflate(LayoutInflater.from(context)) }

    /**
     * These two indices only set the wheels' starting positions; fillFromInit sets them, and they
     * stay 0 when no initial name matches.
     */
    var selectedProvinceIndex = 0
    var selectedDistrictIndex = 0
    private var selectedProvince = ""
    private var selectedDistrict = ""
    /**
     * Stays 0L when an initial province is given but no district name matches, until the user
     * moves a wheel.
     */
    private var selectedCode: Long = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        LocationDbManager.getInstance().init(context, "locationdb.db")
        val provinces = LocationDbHelper.getInstance().loadProvinces(context)
        val pList = ArrayList<String>()
        val dList = ArrayList<String>()
        for (p in provinces) {
            pList.add(p.prov)
        }
        // With no initial province the first province and its first district are preselected; an
        // empty province list or a first province without districts makes these index reads throw.
        if (initProvince.isNullOrBlank()) {
            selectedProvince = provinces[0].prov
            selectedDistrict = provinces[0].districtList[0].dist
            selectedCode = provinces[0].districtList[0].code
            for (d in provinces[0].districtList) {
                dList.add(d.dist)
            }
        } else {
            // If initProvince matches no loaded province, this name is kept, dList stays empty and
            // both wheels start at index 0.
            selectedProvince = initProvince
            selectedDistrict = initDistrict ?: ""
            fillFromInit(provinces, dList)
        }
        // The same dList instance is given to this adapter and to ProvinceSelectListener, which
        // clears and refills it when the province changes.
        val dAdapter = ArrayWheelAdapter<String>(dList)
        binding.provinceWheel.run {
            styleWheel(this)
            setAdapter(ArrayWheelAdapter<String>(pList))
            currentItem = selectedProvinceIndex
            setOnItemSelectedListener(ProvinceSelectListener(binding, this@LocationPickerDialog, pList, provinces, dList, dAdapter))
        }
        binding.tvDistrict.run {
            styleWheel(this)
            setAdapter(dAdapter)
            currentItem = selectedDistrictIndex
            setOnItemSelectedListener(object : OnItemSelectedListener {
                override fun onItemSelected(index: Int) {
                    // Ignores indexes past the current list, which can happen after a refill
                    // leaves the district list shorter than before.
                    if (index >= dList.size) {
                        return
                    }
                    selectedDistrict = dList[index]
                    matchDistrictCode(provinces)
                }
            })
        }
        binding.confirmButton.setOnClickListener {
            onSure(selectedProvince, selectedDistrict, selectedCode)
            dismiss()
        }
        binding.cancelButton.setOnClickListener {
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        window?.let {
            val attrs = it.attributes
            attrs.width = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.width * 318 / 375
            attrs.height = ViewGroup.LayoutParams.WRAP_CONTENT
            attrs.gravity = Gravity.CENTER
            attrs.dimAmount = 0.6f
        }
    }

    /**
     * Finds the selected province by name, then the district by name, and copies the first
     * matching district's code; with no match selectedCode keeps its previous value.
     */
    private fun matchDistrictCode(provinces: ArrayList<ProvinceBean>) {
        for (i in 0 until provinces.size) {
            if (provinces[i].prov == selectedProvince) {
                for (j in 0 until provinces[i].districtList.size) {
                    if (provinces[i].districtList[j].dist == selectedDistrict) {
                        selectedCode = provinces[i].districtList[j].code
                        break
                    }
                }
                break
            }
        }
    }

    /**
     * For example, if initProvince equals provinces[2].prov and initDistrict equals the name of
     * its district 3, the indices become 2 and 3, the code comes from that district and dList
     * holds all of that province's district names. The inner loop never breaks because it must
     * fill the whole list, so with duplicate district names the last match wins.
     */
    private fun fillFromInit(provinces: ArrayList<ProvinceBean>, dList: ArrayList<String>) {
        for (i in 0 until provinces.size) {
            if (provinces[i].prov == initProvince) {
                selectedProvinceIndex = i
                selectedProvince = provinces[i].prov
                for (j in 0 until provinces[i].districtList.size) {
                    val d = provinces[i].districtList[j].dist
                    dList.add(d)
                    if (d == initDistrict) {
                        selectedDistrictIndex = j
                        selectedCode = provinces[i].districtList[j].code
                    }
                }
                break
            }
        }
    }

    /**
     * Both wheels share this styling: 18f text, five visible items and no wrap-around scrolling.
     */
    private fun styleWheel(wheelView: WheelView) {
        wheelView.setTextSize(18f)
        wheelView.setTextColorCenter(Color.parseColor("#FF2E2D35"))
        wheelView.setTextColorOut(Color.parseColor("#FF6F6E73"))
        wheelView.setDividerColor(Color.parseColor("#FFF5EDDA"))
        wheelView.setLineSpacingMultiplier(2.5f)
        wheelView.setItemsVisibleCount(5)
        wheelView.setCyclic(false)
    }

    /**
     * A nested class, so it holds the dialog explicitly and writes its private selection fields.
     */
    class ProvinceSelectListener(val binding: DialogProvinceSelectBinding, val dialog: LocationPickerDialog, val pList: ArrayList<String>, val pBeans: ArrayList<ProvinceBean>, val dList: ArrayList<String>, val dAdapter: ArrayWheelAdapter<String>) : OnItemSelectedListener {

        override fun onItemSelected(index: Int) {
            // pList was built in the same order as pBeans, so the wheel index maps directly to the
            // province entry.
            dialog.selectedProvince = pBeans[index].prov
            dList.clear()
            dialog.collectDistricts(dList, pBeans)
            binding.tvDistrict.run {
                // The district wheel goes back to position 0 to match the first district that
                // collectDistricts just selected, and it is redrawn with the refilled list.
                currentItem = 0
                postInvalidate()
            }
        }

    }

    /**
     * Appends rather than replaces, so callers clear dList first. Each province whose name matches
     * contributes all of its districts, and its first district becomes the selection. A matching
     * province with no districts leaves selectedDistrict and selectedCode unchanged.
     */
    fun collectDistricts(dList: ArrayList<String>, pBeans: ArrayList<ProvinceBean>) {
        for (p in pBeans) {
            if (p.prov == selectedProvince) {
                for (i in 0 until p.districtList.size) {
                    if (i == 0) {
                        selectedCode = p.districtList[i].code
                        selectedDistrict = p.districtList[i].dist
                    }
                    dList.add(p.districtList[i].dist)
                }
            }
        }
    }
}
