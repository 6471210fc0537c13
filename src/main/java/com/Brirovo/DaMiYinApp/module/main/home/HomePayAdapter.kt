/*
 * Binds home-screen pay sections into list rows. Each row shows a title and tips, then either a
 * share-friend banner image that opens the share screen when tapped, or a grid of channels driven
 * by a nested HomeChannelAdapter. The channel click listener set here is handed to a grid's nested
 * adapter only when that adapter is first created, so it needs to be set before rows bind.
 * ImageFitListener resizes the banner to the loaded image's proportions.
 */
package com.Brirovo.DaMiYinApp.module.main.home

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.Brirovo.DaMiYinApp.MyApplication
import com.Brirovo.DaMiYinApp.R
import com.Brirovo.DaMiYinApp.base.AppConfig
import com.Brirovo.DaMiYinApp.module.base.BaseViewAdapter
import com.Brirovo.DaMiYinApp.module.base.kotlin.KBindView
import com.Brirovo.DaMiYinApp.module.main.home.bean.HomePayItemDataBean
import com.Brirovo.DaMiYinApp.module.user.share.ShareFriendsActivity
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil
import com.Brirovo.DaMiYinApp.view.MyGridView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class HomePayAdapter(context: Context) : BaseViewAdapter<HomePayItemDataBean, HomePayAdapter.HomePayViewHolder>(context) {

    /**
     * This listener reaches a grid only when that grid's HomeChannelAdapter is created; replacing
     * it later does not update grids that are already bound.
     */
    private var channelHandler: HomeChannelAdapter.ChannelClickListener? = null

    override fun createViewHolder(inflater: LayoutInflater): HomePayViewHolder {
        return inflateHolder(inflater)
    }

    override fun bindViewHolder(viewHolder: HomePayViewHolder, item: HomePayItemDataBean?, position: Int) {
        bindItem(viewHolder,item,position)
    }

    fun setChannelHandler(channelHandler: HomeChannelAdapter.ChannelClickListener?) {
        this.channelHandler = channelHandler
    }

    protected fun inflateHolder(layoutInflater: LayoutInflater): HomePayViewHolder {
        return HomePayViewHolder(layoutInflater, R.layout.home_pay_list_item_layout)
    }

    /**
     * A null item leaves the recycled row showing whatever it held before.
     */
    protected fun bindItem(viewHolder: HomePayViewHolder, item: HomePayItemDataBean?, position: Int) {

        item?.let {

            // The title row is hidden when the title is empty or when isShowMizhifuAdvertising is
            // true. A non-empty title with that flag set is still hidden, and the text is assigned
            // either way.
            val titleVisibility = TextUtils.isEmpty(it.title) || it.isShowMizhifuAdvertising()
            viewHolder.titleContainer.visibility = if (titleVisibility) View.GONE else View.VISIBLE
            viewHolder.titleText.text = it.title
            // Setting the color in both branches, with #333333 as the fallback for an empty color,
            // stops a recycled row from keeping the previous item's title color.
            if (!TextUtils.isEmpty(it.color)) {
                viewHolder.titleText.setTextColor(Color.parseColor(it.color))
            } else {
                viewHolder.titleText.setTextColor(Color.parseColor("#333333"))
            }
            viewHolder.subTitleText.text = it.tips

            // The bottom view is reset to hidden on every bind, and only the share-friend branch
            // turns it back on.
            viewHolder.shareFriendBottom.visibility = View.GONE
            if (it.isShareFriends()) {
                viewHolder.shareFriendContent.visibility = View.VISIBLE
                viewHolder.channelGrid.visibility = View.GONE
                viewHolder.shareFriendBottom.visibility = View.VISIBLE

                // Glide is given the application context, so the request follows the application
                // lifecycle rather than an activity's. The placeholder shows until the URL loads,
                // and then the listener resizes the view.
                Glide.with(MyApplication.getInstance())
                        .load(it.payShareFriendUrl)
                        .placeholder(R.mipmap.pay_share_friend)
                        .crossFade()
                        .listener(ImageFitListener(viewHolder.shareFriendImage))
                        .into(viewHolder.shareFriendImage)

                // Each bind replaces the click listener, so a recycled row opens the share screen
                // with its current item's payShareData.
                viewHolder.shareFriendContent.setOnClickListener {
                    ShareFriendsActivity.launchWithType(mContext, item.payShareData)
                }

            } else {

                viewHolder.shareFriendContent.visibility = View.GONE
                viewHolder.channelGrid.visibility = View.VISIBLE
                // The nested adapter is created once per grid view and reused across rebinds; only
                // its data is replaced with the item's content.
                var adapter = viewHolder.channelGrid.adapter
                if (adapter == null) {
                    adapter = HomeChannelAdapter(mContext)
                    adapter.setListener(channelHandler)
                    viewHolder.channelGrid.adapter = adapter
                }
                (adapter as HomeChannelAdapter).replaceAll(it.content)

            }

        }

    }

    /**
     * Sizes the image view to the screen width less 40dp, keeping the loaded image's aspect ratio.
     */
    class ImageFitListener
    (private val imageView: ImageView) : RequestListener<String, GlideDrawable> {

        override fun onException(e: Exception?, model: String?, target: Target<GlideDrawable>?, isFirstResource: Boolean): Boolean {
            return false
        }

        // Width is the screen width less 40dp, and height keeps the drawable's ratio. For example,
        // a 1080px screen at 3x density gives a width of 1080-120=960, and a 750x300 image then
        // gets a height of 960*300/750=384. Returning false here, as in onException, lets Glide go
        // on to set the result on the target itself.
        override fun onResourceReady(resource: GlideDrawable?, model: String?, target: Target<GlideDrawable>?, isFromMemoryCache: Boolean, isFirstResource: Boolean): Boolean {
            resource?.let {
                Log.d("glide","width:"+it.intrinsicWidth+";hwight:"+it.intrinsicHeight)
                val layoutParams = imageView.layoutParams
                layoutParams.width = AppConfig.screenWidth-ResourceUtil.dp2px(40)
                layoutParams.height = layoutParams.width*it.intrinsicHeight/it.intrinsicWidth
            }
            return false
        }

    }


    /**
     * Each lateinit field is tagged with the view id it corresponds to; reading one that was never
     * assigned throws UninitializedPropertyAccessException.
     */
    class HomePayViewHolder (layoutInflater: LayoutInflater, contentViewResourceId: Int)
        : BaseViewAdapter.ViewHolder(layoutInflater, contentViewResourceId) {

        @field:KBindView(R.id.home_tab_head_channel_title_view)
        lateinit var titleContainer: View

        @field:KBindView(R.id.home_pay_tab_head_channel_title_text_view)
        lateinit var titleText: TextView

        @field:KBindView(R.id.home_pay_tab_head_channel_sub_title_text_view)
        lateinit var subTitleText: TextView

        @field:KBindView(R.id.home_pay_tab_head_channel_gridview)
        lateinit var channelGrid: MyGridView

        @field:KBindView(R.id.home_pay_tab_share_friend_image_view)
        lateinit var shareFriendImage: ImageView

        @field:KBindView(R.id.home_pay_tab_share_friend_content_view)
        lateinit var shareFriendContent: View

        @field:KBindView(R.id.home_pay_tab_share_friend_image_bottom_view)
        lateinit var shareFriendBottom : View
    }
}
