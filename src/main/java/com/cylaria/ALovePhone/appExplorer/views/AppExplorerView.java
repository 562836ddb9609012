/*
 * Builds the main app explorer screen from the appexplorer layout and keeps typed references to
 * its widgets so other code can fill and wire them. The constructor inflates the layout once and
 * looks up each widget by id. Every getter then hands back that same stored object, since no field
 * is assigned anywhere else. The class sets no text, listeners or visibility itself. Callers
 * attach getRootView() to a window or container and drive the rows through the getters. Most rows
 * come as a RelativeLayout with a label TextView, and the countable ones add a separate count
 * TextView.
 */
package com.cylaria.ALovePhone.appExplorer.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

/**
 * Fields start null and are filled only by the constructor. A getter can still return null if the
 * layout lacks the matching id, because findViewById returns null in that case.
 */
public class AppExplorerView {
	/**
	 * Top of the inflated hierarchy. Every other field is found by searching this view's subtree.
	 */
	private View rootView = null;
	private LinearLayout backButton = null;
	private TextView titleText = null;
	private RelativeLayout recommendLayout = null;
	private TextView recommendText = null;
	private RelativeLayout necessaryLayout = null;
	private TextView necessaryText = null;
	private RelativeLayout userLayout = null;
	private TextView userText = null;
	/**
	 * Kept apart from userText, so setting a count leaves the row's label untouched. The other
	 * count texts follow the same split.
	 */
	private TextView userCountText = null;
	private RelativeLayout sysLayout = null;
	private TextView sysText = null;
	private TextView sysCountText = null;
	private RelativeLayout installedLayout = null;
	private TextView installedText = null;
	private TextView installedCountText = null;
	private RelativeLayout uninstalledLayout = null;
	private TextView uninstalledText = null;
	private TextView uninstalledCountText = null;

	/**
	 * Typed as LinearLayout, unlike the RelativeLayout rows. The cast in the constructor must
	 * match the element in the layout, or construction throws ClassCastException.
	 */
	private LinearLayout moveAppLayout = null;
	private RelativeLayout notMoveLayout = null;
	private TextView notMoveText = null;
	private TextView notMoveCountText = null;
	private RelativeLayout phoneLayout = null;
	private TextView phoneText = null;
	private TextView phoneCountText = null;

	private RelativeLayout sdcardLayout = null;
	private TextView sdcardText = null;
	private TextView sdcardCountText = null;
	private RelativeLayout appCacheLayout = null;
	private TextView appCacheText = null;
	/**
	 * Held as a LinearLayout rather than a bare ProgressBar, so showing or hiding it affects the
	 * whole block it contains.
	 */
	private LinearLayout progressLayout = null;

	/**
	 * All lookups run once here, so later getter calls do no searching and return the same
	 * instances each time.
	 */
	public AppExplorerView(Context context) {
		// Inflating with a null parent leaves the root detached and ignores any layout parameters
		// it would take from a container. Whoever adds it to a parent decides its size.
		this.rootView = LayoutInflater.from(context).inflate(
				R.layout.appexplorer, null);

		// Each lookup searches the root's subtree by id. A missing id yields null, and a view of
		// another class makes the cast throw ClassCastException.
		this.backButton = (LinearLayout) this.rootView
				.findViewById(R.id.appexplorer_back);
		this.titleText = (TextView) this.rootView
				.findViewById(R.id.appexplorer_title);
		this.recommendLayout = (RelativeLayout) this.rootView
				.findViewById(R.id.appexplorer_recommend);
		this.recommendText = (TextView) this.rootView
				.findViewById(R.id.appexplorer_recommend_text);
		this.necessaryLayout = (RelativeLayout) this.rootView
				.findViewById(R.id.appexplorer_necessary);
		this.necessaryText = (TextView) this.rootView
				.findViewById(R.id.appexplorer_necessary_text);
		this.userLayout = (RelativeLayout) this.rootView
				.findViewById(R.id.appexplorer_user);
		this.userText = (TextView) this.rootView
				.findViewById(R.id.appexplorer_user_text);
		this.userCountText = (TextView) this.rootView
				.findViewById(R.id.appexplorer_user_count);
		this.sysLayout = (RelativeLayout) this.rootView
				.findViewById(R.id.appexplorer_sys);
		this.sysText = (TextView) this.rootView
				.findViewById(R.id.appexplorer_sys_text);
		this.sysCountText = (TextView) this.rootView
				.findViewById(R.id.appexplorer_sys_count);
		this.installedLayout = (RelativeLayout) this.rootView
				.findViewById(R.id.appexplorer_installed);
		this.installedText = (TextView) this.rootView
				.findViewById(R.id.appexplorer_installed_text);
		this.installedCountText = (TextView) this.rootView
				.findViewById(R.id.appexplorer_installed_count);
		this.uninstalledLayout = (RelativeLayout) this.rootView
				.findViewById(R.id.appexplorer_uninstalled);
		this.uninstalledText = (TextView) this.rootView
				.findViewById(R.id.appexplorer_uninstalled_text);
		this.uninstalledCountText = (TextView) this.rootView
				.findViewById(R.id.appexplorer_uninstalled_count);

		// findViewById searches the whole subtree, so these lookups only need ids that are unique
		// in the layout. They work whether or not the rows are nested inside the move-app
		// container.
		this.moveAppLayout = (LinearLayout) this.rootView
				.findViewById(R.id.appexplorer_moveapp);
		this.notMoveLayout = (RelativeLayout) this.rootView
				.findViewById(R.id.appexplorer_notmove);
		this.notMoveText = (TextView) this.rootView
				.findViewById(R.id.appexplorer_notmove_text);
		this.notMoveCountText = (TextView) this.rootView
				.findViewById(R.id.appexplorer_notmove_count);
		this.phoneLayout = (RelativeLayout) this.rootView
				.findViewById(R.id.appexplorer_phone);
		this.phoneText = (TextView) this.rootView
				.findViewById(R.id.appexplorer_phone_text);
		this.phoneCountText = (TextView) this.rootView
				.findViewById(R.id.appexplorer_phone_count);

		this.sdcardLayout = (RelativeLayout) this.rootView
				.findViewById(R.id.appexplorer_sdcard);
		this.sdcardText = (TextView) this.rootView
				.findViewById(R.id.appexplorer_sdcard_text);
		this.sdcardCountText = (TextView) this.rootView
				.findViewById(R.id.appexplorer_sdcard_count);
		this.appCacheLayout = (RelativeLayout) this.rootView
				.findViewById(R.id.appexplorer_appcache);
		this.appCacheText = (TextView) this.rootView
				.findViewById(R.id.appexplorer_appcache_text);

		// Order among the lookups does not matter, because none depends on the result of another.
		this.progressLayout = (LinearLayout) this.rootView
				.findViewById(R.id.appexplorer_progressbar);
	}
	/**
	 * Getters return the stored references, not copies. Changes made through them therefore show
	 * on the live screen once the root is attached.
	 */
	public RelativeLayout getSdcardLayout() {
		return sdcardLayout;
	}

	public TextView getSdcardText() {
		return sdcardText;
	}

	public TextView getSdcardCountText() {
		return sdcardCountText;
	}

	public RelativeLayout getAppCacheLayout() {
		return appCacheLayout;
	}

	public TextView getAppCacheText() {
		return appCacheText;
	}

	public LinearLayout getProgressLayout() {
		return progressLayout;
	}

	/**
	 * The view to attach. The widgets returned by the other getters all belong to this same tree,
	 * so they appear only when it does.
	 */
	public View getRootView() {
		return this.rootView;
	}

	public LinearLayout getBackButton() {
		return this.backButton;
	}

	public TextView getTitleText() {
		return this.titleText;
	}

	public RelativeLayout getRecommendLayout() {
		return this.recommendLayout;
	}

	public TextView getRecommendText() {
		return this.recommendText;
	}

	public RelativeLayout getNecessaryLayout() {
		return this.necessaryLayout;
	}

	public TextView getNecessaryText() {
		return this.necessaryText;
	}

	public RelativeLayout getUserLayout() {
		return this.userLayout;
	}

	public TextView getUserText() {
		return this.userText;
	}

	public TextView getUserCountText() {
		return this.userCountText;
	}

	public RelativeLayout getSysLayout() {
		return this.sysLayout;
	}

	public TextView getSysText() {
		return this.sysText;
	}

	public TextView getSysCountText() {
		return this.sysCountText;
	}

	public RelativeLayout getInstalledLayout() {
		return this.installedLayout;
	}

	public TextView getInstalledText() {
		return this.installedText;
	}

	public TextView getInstalledCountText() {
		return this.installedCountText;
	}

	public RelativeLayout getUninstalledLayout() {
		return this.uninstalledLayout;
	}

	public TextView getUninstalledText() {
		return this.uninstalledText;
	}

	public TextView getUninstalledCountText() {
		return this.uninstalledCountText;
	}

	public LinearLayout getMoveAppLayout() {
		return this.moveAppLayout;
	}

	public RelativeLayout getNotMoveLayout() {
		return this.notMoveLayout;
	}

	public TextView getNotMoveText() {
		return this.notMoveText;
	}

	public TextView getNotMoveCountText() {
		return this.notMoveCountText;
	}

	public RelativeLayout getPhoneLayout() {
		return this.phoneLayout;
	}

	public TextView getPhoneText() {
		return this.phoneText;
	}

	public TextView getPhoneCountText() {
		return this.phoneCountText;
	}
}
