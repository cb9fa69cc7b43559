/*
 * Wires a CameraFrag's view fields to views in a source hierarchy, routes clicks on twelve views
 * to the fragment's onClick, and undoes all of it in unbind. The constructor stores each lookup
 * result on the target. For each clickable view it also keeps the view in a private field, so
 * unbind can remove that view's listener later. Every listener passes the clicked view on
 * unchanged, so CameraFrag.onClick must tell the actions apart by view id. One instance binds one
 * target, and a second unbind throws.
 */
package app.photo.video.editor.frontflashcamera.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.photo.video.editor.frontflashcamera.R;
import app.photo.video.editor.frontflashcamera.component.FocusView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.wang.avi.AVLoadingIndicatorView;

import org.wysaid.view.CameraGLSurfaceView;

public class CameraFrag_ViewBinding implements Unbinder {
	/**
	 * The fragment being bound; it is set to null by unbind, and that is how a repeated unbind is
	 * detected.
	 */
	private CameraFrag target;

	/**
	 * Views that received a click listener, kept so unbind can clear each listener, including
	 * views that have no matching field on the target, such as ivBack.
	 */
	private View viewGrid;
	private View viewIvFilter;
	private View viewIvFlash;
	private View viewIvGallery;
	private View viewIvFrames;
	private View viewIvTimer;
	private View viewIvSetting;
	private View viewTouchmode;
	private View viewIvBack;
	private View viewIvSwitchCamera;
	private View viewIvCloseFilter;
	private View viewIvCloseFrames;

	/**
	 * Must run on the UI thread after the layout is inflated. A missing required id, or a view of
	 * the wrong type, makes its lookup throw and stops binding at that point, leaving the fields
	 * assigned before it set.
	 */
	@UiThread
	public CameraFrag_ViewBinding(final CameraFrag target, View source) {
		this.target = target;

		// Reused holder for each clickable view between its lookup and its listener setup.
		View view;
		target.circular = Utils.findRequiredViewAsType(source, R.id.circular, "field 'circular'", ImageView.class);
		// contCapture, contFilter and contFrames are stored as plain View, with no type cast or
		// check.
		target.contCapture = Utils.findRequiredView(source, R.id.contCapture, "field 'contCapture'");
		target.contFilter = Utils.findRequiredView(source, R.id.contFilter, "field 'contFilter'");
		target.contFrames = Utils.findRequiredView(source, R.id.contFrames, "field 'contFrames'");
		target.filtername = Utils.findRequiredViewAsType(source, R.id.filtername, "field 'filtername'", TextView.class);
		target.focusViewFrame = Utils.findRequiredViewAsType(source, R.id.focusViewFrame, "field 'focusViewFrame'", FocusView.class);
		target.frontflashlayout = Utils.findRequiredViewAsType(source, R.id.frontflash, "field 'frontflashlayout'", RelativeLayout.class);
		target.gradientlayout = Utils.findRequiredViewAsType(source, R.id.gradientlayout, "field 'gradientlayout'", RelativeLayout.class);
		// A view that is both a field and a click target is looked up once, then cast with
		// castView, which checks the type and throws with the field description on mismatch.
		view = Utils.findRequiredView(source, R.id.grid, "field 'grid' and method 'onClick'");
		target.grid = Utils.castView(view, R.id.grid, "field 'grid'", ImageView.class);
		viewGrid = view;
		// DebouncingOnClickListener drops further clicks until the main thread has run its posted
		// re-enable, and that flag is shared by all such listeners, so quick taps on two bound
		// views reach onClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.ivCapture = Utils.findRequiredView(source, R.id.ivCapture, "field 'ivCapture'");
		target.ivClickAnimation = Utils.findRequiredViewAsType(source, R.id.ivClickAnimation, "field 'ivClickAnimation'", ImageView.class);
		view = Utils.findRequiredView(source, R.id.ivFilter, "field 'ivFilter' and method 'onClick'");
		// ivFilter is stored uncast as a View, unlike the other click targets that also have
		// fields.
		target.ivFilter = view;
		viewIvFilter = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.ivFlash, "field 'ivFlash' and method 'onClick'");
		target.ivFlash = Utils.castView(view, R.id.ivFlash, "field 'ivFlash'", ImageView.class);
		viewIvFlash = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		// This view is only looked up and gets no listener; like the other such fields, it needs
		// no cleanup beyond nulling in unbind.
		target.ivFrameNumber = Utils.findRequiredViewAsType(source, R.id.ivFrameNumber, "field 'ivFrameNumber'", ImageView.class);
		view = Utils.findRequiredView(source, R.id.ivGallery, "field 'ivGallery' and method 'onClick'");
		target.ivGallery = Utils.castView(view, R.id.ivGallery, "field 'ivGallery'", ImageView.class);
		viewIvGallery = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		// The view with id ivFrames is stored in the target's ivSticker field, and its listener is
		// tracked through viewIvFrames.
		view = Utils.findRequiredView(source, R.id.ivFrames, "field 'ivSticker' and method 'onClick'");
		target.ivSticker = Utils.castView(view, R.id.ivFrames, "field 'ivSticker'", ImageView.class);
		viewIvFrames = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.ivTimer, "field 'ivTimer' and method 'onClick'");
		target.ivTimer = Utils.castView(view, R.id.ivTimer, "field 'ivTimer'", ImageView.class);
		viewIvTimer = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.linear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", ImageView.class);
		target.mCameraView = Utils.findRequiredViewAsType(source, R.id.cameraGLSurfaceView, "field 'mCameraView'", CameraGLSurfaceView.class);
		target.noneicon = Utils.findRequiredViewAsType(source, R.id.noneicon, "field 'noneicon'", ImageView.class);
		target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", AVLoadingIndicatorView.class);
		target.progressBarForTimer = Utils.findRequiredViewAsType(source, R.id.progressBarForTimer, "field 'progressBarForTimer'", ProgressBar.class);
		target.recordProgress = Utils.findRequiredViewAsType(source, R.id.recordProgress, "field 'recordProgress'", DonutProgress.class);
		target.rvFilters = Utils.findRequiredViewAsType(source, R.id.rvFilters, "field 'rvFilters'", RecyclerView.class);
		target.rvFrames = Utils.findRequiredViewAsType(source, R.id.rvFrames, "field 'rvFrames'", RecyclerView.class);
		target.sbValue = Utils.findRequiredViewAsType(source, R.id.sbValue, "field 'sbValue'", SeekBar.class);
		view = Utils.findRequiredView(source, R.id.ivSetting, "field 'setting' and method 'onClick'");
		target.setting = Utils.castView(view, R.id.ivSetting, "field 'setting'", ImageView.class);
		viewIvSetting = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.settinglayout = Utils.findRequiredViewAsType(source, R.id.settinglayout, "field 'settinglayout'", LinearLayout.class);
		target.splash = Utils.findRequiredViewAsType(source, R.id.splash, "field 'splash'", ImageView.class);
		view = Utils.findRequiredView(source, R.id.touchmode, "field 'touchmode' and method 'onClick'");
		target.touchmode = Utils.castView(view, R.id.touchmode, "field 'touchmode'", ImageView.class);
		viewTouchmode = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		// ivBack, ivSwitchCamera, ivCloseFilter and ivCloseFrames have no field on the target;
		// only their listeners are bound, so after this point these views are reachable only
		// through the private fields.
		view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
		viewIvBack = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.ivSwitchCamera, "method 'onClick'");
		viewIvSwitchCamera = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.ivCloseFilter, "method 'onClick'");
		viewIvCloseFilter = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.ivCloseFrames, "method 'onClick'");
		viewIvCloseFrames = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		// Copying target to a local and nulling the field before any clearing makes a second call
		// throw instead of clearing the fields twice.
		CameraFrag target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Clearing each field removes the fragment's references to this view tree; any CameraFrag
		// code that reads these fields after unbind sees null.
		target.circular = null;
		target.contCapture = null;
		target.contFilter = null;
		target.contFrames = null;
		target.filtername = null;
		target.focusViewFrame = null;
		target.frontflashlayout = null;
		target.gradientlayout = null;
		target.grid = null;
		target.ivCapture = null;
		target.ivClickAnimation = null;
		target.ivFilter = null;
		target.ivFlash = null;
		target.ivFrameNumber = null;
		target.ivGallery = null;
		target.ivSticker = null;
		target.ivTimer = null;
		target.linear = null;
		target.mCameraView = null;
		target.noneicon = null;
		target.progressBar = null;
		target.progressBarForTimer = null;
		target.recordProgress = null;
		target.rvFilters = null;
		target.rvFrames = null;
		target.sbValue = null;
		target.setting = null;
		target.settinglayout = null;
		target.splash = null;
		target.touchmode = null;

		// Each stored view has its listener removed before the field is nulled, because the field
		// is the only handle to that view here; this also stops the views from reaching the target
		// through the anonymous listeners.
		viewGrid.setOnClickListener(null);
		viewGrid = null;
		viewIvFilter.setOnClickListener(null);
		viewIvFilter = null;
		viewIvFlash.setOnClickListener(null);
		viewIvFlash = null;
		viewIvGallery.setOnClickListener(null);
		viewIvGallery = null;
		viewIvFrames.setOnClickListener(null);
		viewIvFrames = null;
		viewIvTimer.setOnClickListener(null);
		viewIvTimer = null;
		viewIvSetting.setOnClickListener(null);
		viewIvSetting = null;
		viewTouchmode.setOnClickListener(null);
		viewTouchmode = null;
		viewIvBack.setOnClickListener(null);
		viewIvBack = null;
		viewIvSwitchCamera.setOnClickListener(null);
		viewIvSwitchCamera = null;
		viewIvCloseFilter.setOnClickListener(null);
		viewIvCloseFilter = null;
		viewIvCloseFrames.setOnClickListener(null);
		viewIvCloseFrames = null;
	}
}
