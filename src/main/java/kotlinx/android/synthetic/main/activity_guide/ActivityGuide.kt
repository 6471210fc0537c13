// Stand-in for the kotlin-android-extensions (Gradle plugin) synthetic view properties of layout activity_guide.
package kotlinx.android.synthetic.main.activity_guide

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.Brirovo.DaMiYinApp.R

val Activity.mUserTypeTitleView: View get() = findViewById<View>(R.id.mUserTypeTitleView)!!
val Activity.mUserTypeCustomerContentView: View get() = findViewById<View>(R.id.mUserTypeCustomerContentView)!!
val Activity.mUserTypeCustomerView: TextView get() = findViewById<TextView>(R.id.mUserTypeCustomerView)!!
val Activity.mUserTypeCustomerDescribeView: TextView get() = findViewById<TextView>(R.id.mUserTypeCustomerDescribeView)!!
val Activity.mUserTypeBrokerContentView: View get() = findViewById<View>(R.id.mUserTypeBrokerContentView)!!
val Activity.mUserTypeBrokerView: TextView get() = findViewById<TextView>(R.id.mUserTypeBrokerView)!!
val Activity.mUserTypeBrokerDescribeView: TextView get() = findViewById<TextView>(R.id.mUserTypeBrokerDescribeView)!!
val Activity.mUserTypeSupplierContentView: View get() = findViewById<View>(R.id.mUserTypeSupplierContentView)!!
val Activity.mUserTypeSupplierView: TextView get() = findViewById<TextView>(R.id.mUserTypeSupplierView)!!
val Activity.mUserTypeSupplierDescribeView: TextView get() = findViewById<TextView>(R.id.mUserTypeSupplierDescribeView)!!
val Activity.mUserGuideSubmitButton: Button get() = findViewById<Button>(R.id.mUserGuideSubmitButton)!!
