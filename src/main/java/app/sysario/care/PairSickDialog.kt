/*
 * Bottom-anchored dialog that shows the symptom ids in selectList as a four-column grid under a
 * count header. onCreate sets the binding's root as the content, then setupViews builds the grid
 * and its adapter, and refreshSymptoms then hands the ids to the adapter. Each cell turns its id
 * into an icon and a name through the sysarioUpdateHelper of the dialog's MenstruationModel.
 * onStart styles the window and lets a back press or an outside touch dismiss the dialog.
 */
package app.sysario.care

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemSysarioSymptomBinding
import app.binding.LayoutDialogPairSickBinding
import com.blankj.utilcode.util.ActivityUtils
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.menstruation.model.MenstruationModel
import com.lansavik.belroto.util.loadImage

class PairSickDialog(private val act: Activity, private val selectList:List<Int>) : Dialog(act)
{
    /**
     * The binding is inflated with the dialog's own layoutInflater on first access, which happens
     * at setContentView in onCreate.
     */
    private val bindingLazy = lazy { LayoutDialogPairSickBinding.inflate(layoutInflater) }
    private val binding by bindingLazy
    // The model is shared with the activity on top when the dialog is created
    private val modelLazy = (ActivityUtils.getTopActivity() as BaseActivity).let { host ->
        ViewModelLazy(MenstruationModel::class, { host.viewModelStore },
            factoryProducer = { host.defaultViewModelProviderFactory })
    }
    /**
     * The top-activity lookup and cast run when the dialog is constructed and throw if that
     * activity is not a BaseActivity. The model itself is fetched from the host's store only on
     * first use, in onBindViewHolder.
     */
    private val model by modelLazy

    private fun refreshSymptoms() {
        symptomAdapter.setItems(selectList)
    }

    private fun setupViews() {
        // findViewById only finds the view after setContentView, so this method must run after the
        // content is set in onCreate.
        val textViewSickNum = findViewById<TextView>(R.id.tv_sick_num)
        // The count in the header comes from selectList.size, so three ids show 3.
        textViewSickNum.text ="她现在的症状（${selectList.size}项）"
        val rvSymptoms = binding.recyclerView
        rvSymptoms.layoutManager = GridLayoutManager(rvSymptoms.context, 4)
        symptomAdapter = SymptomAdapter(rvSymptoms.context)
        rvSymptoms.adapter = symptomAdapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupViews()
        // This must come after setupViews, because calling it earlier would read symptomAdapter
        // before it is assigned.
        refreshSymptoms()
    }

    override fun onStart() {
        super.onStart()
        // window can be null, and in that case none of the styling below is applied.
        val window = window ?: return
        window.setBackgroundDrawableResource(com.solnevik.im.R.color.transparent)
        window.setWindowAnimations(R.style.AnimationBottomDialog)
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        var display = windowManager.defaultDisplay
        val dpi = display.height

        val layoutParams = window.attributes
        // The values -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving full width and content
        // height, anchored at the bottom.
        layoutParams.width = -1
        layoutParams.height = -2
        layoutParams.gravity = Gravity.BOTTOM

        setCanceledOnTouchOutside(true)
        setCancelable(true)
    }

    /**
     * Reading it before setupViews assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var symptomAdapter: SymptomAdapter
    inner class SymptomAdapter(val context: Context) : RecyclerView.Adapter<SymptomAdapter.SymptomViewHolder>() {
        private val items = mutableListOf<Int>()

        override fun getItemCount(): Int = items.size

        fun dataSize(): Int = items.size

        inner class SymptomViewHolder(binding: ItemSysarioSymptomBinding) : RecyclerView.ViewHolder(binding.root) {
            val imageView: ImageView = binding.ivSymptom
            val textView: TextView = binding.tvSymptom
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SymptomViewHolder {
            val inflater = LayoutInflater.from(context)
            val binding = ItemSysarioSymptomBinding.inflate(inflater, parent, false)
            return SymptomViewHolder(binding)
        }

        override fun onBindViewHolder(holder: SymptomViewHolder, position: Int) {
            val symptom = items[position]
            // The icon and text are set only inside the callback, so each cell shows whatever the
            // helper reports for this id.
            model.sysarioUpdateHelper.forEachSickWithId(symptom)  { icon, name ->
                holder.imageView.loadImage(icon)
                holder.textView.text = name
            }
        }

        fun setItems(symptoms: List<Int>) {
            items.clear()
            items.addAll(symptoms)
            // The whole list is rebound, because setItems replaces every item at once.
            notifyDataSetChanged()
        }
    }

}
