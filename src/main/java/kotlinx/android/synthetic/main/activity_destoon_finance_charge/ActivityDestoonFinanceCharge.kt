package kotlinx.android.synthetic.main.activity_destoon_finance_charge

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.Brirovo.DaMiYinApp.R

// Stands in for the Kotlin Android Extensions plugin: the views of R.layout.activity_destoon_finance_charge
// that RechargeActivity uses, looked up by id on the activity.
val Activity.mRechargeAmountContentView: LinearLayout get() = findViewById<LinearLayout>(R.id.mRechargeAmountContentView)!!
val Activity.mRechargeAmount1: TextView get() = findViewById<TextView>(R.id.mRechargeAmount1)!!
val Activity.mRechargeAmount2: TextView get() = findViewById<TextView>(R.id.mRechargeAmount2)!!
val Activity.mRechargeAmount3: TextView get() = findViewById<TextView>(R.id.mRechargeAmount3)!!
val Activity.mRechargeAmount4: TextView get() = findViewById<TextView>(R.id.mRechargeAmount4)!!
val Activity.mRechargeAmountOther: EditText get() = findViewById<EditText>(R.id.mRechargeAmountOther)!!
val Activity.mRechargePayForContentView: ListView get() = findViewById<ListView>(R.id.mRechargePayForContentView)!!
val Activity.mRechargeSubmitButton: Button get() = findViewById<Button>(R.id.mRechargeSubmitButton)!!
