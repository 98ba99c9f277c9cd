/*
 * Connects a PrivaicyAndPermissionActivity to its layout: the constructor looks up nine views into
 * the activity's fields and gives ten rows a click listener that forwards to the activity's
 * onClick, and unbind undoes all of it. The row views are kept here so their listeners can be
 * removed later, and the target reference is the marker that the bindings are still live.
 */
package com.ja.openchat.ui.me;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ja.openchat.R;

public class PrivaicyAndPermissionActivity_ViewBinding implements Unbinder {
	/**
	 * Set to null by unbind, which is how a second unbind is detected.
	 */
	private PrivaicyAndPermissionActivity target;
	/**
	 * Kept only so unbind can detach each row's listener.
	 */
	private View viewBlackLayout;
	private View viewLastOnlineLayout;
	private View viewVoiceLayout;
	private View viewPhoneLayout;
	private View viewGroupLayout;
	private View viewMessageLayout;
	private View viewDontLookMeLayout;
	private View viewDontLookOtherLayout;
	private View viewLookMeScopeLayout;
	private View viewLookOtherScopeLayout;
	
	/**
	 * Searches from the window's decor view, so the activity's content layout must already be set
	 * or the required-view lookups fail.
	 */
	public PrivaicyAndPermissionActivity_ViewBinding(PrivaicyAndPermissionActivity target) {
		this(target, target.getWindow().getDecorView());
	}
	
	public PrivaicyAndPermissionActivity_ViewBinding(final PrivaicyAndPermissionActivity target, View source) {
		this.target = target;
		
		// Each lookup throws IllegalStateException when the id is missing or the view has a
		// different type; the quoted text names the field in that message.
		target.lastOnlineValueText = Utils.findRequiredViewAsType(source, R.id.lastOnlineValueText, "field 'lastOnlineValueText'", TextView.class);
		target.voiceValueText = Utils.findRequiredViewAsType(source, R.id.voiceValueText, "field 'voiceValueText'", TextView.class);
		target.phoneValueText = Utils.findRequiredViewAsType(source, R.id.phoneValueText, "field 'phoneValueText'", TextView.class);
		target.groupValueText = Utils.findRequiredViewAsType(source, R.id.groupValueText, "field 'groupValueText'", TextView.class);
		target.messageValueText = Utils.findRequiredViewAsType(source, R.id.messageValueText, "field 'messageValueText'", TextView.class);
		target.userNameSwitch = Utils.findRequiredViewAsType(source, R.id.userNameSwitch, "field 'userNameSwitch'", Switch.class);
		target.phoneSwitch = Utils.findRequiredViewAsType(source, R.id.phoneSwitch, "field 'phoneSwitch'", Switch.class);
		target.lookMeScopeText = Utils.findRequiredViewAsType(source, R.id.lookMeScopeText, "field 'lookMeScopeText'", TextView.class);
		target.lookOtherScopeText = Utils.findRequiredViewAsType(source, R.id.lookOtherScopeText, "field 'lookOtherScopeText'", TextView.class);
		
		// DebouncingOnClickListener ignores further clicks until the main thread runs the
		// re-enable it posts after a click, so a quick double tap opens one dialog. Every row
		// hands the clicked view to the same onClick, which switches on its id.
		viewBlackLayout = Utils.findRequiredView(source, R.id.blackLayout, "method 'onClick'");
		viewBlackLayout.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onClick(clicked);
			}
		});
		
		viewLastOnlineLayout = Utils.findRequiredView(source, R.id.lastOnlineLayout, "method 'onClick'");
		viewLastOnlineLayout.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onClick(clicked);
			}
		});
		
		viewVoiceLayout = Utils.findRequiredView(source, R.id.voiceLayout, "method 'onClick'");
		viewVoiceLayout.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onClick(clicked);
			}
		});
		
		viewPhoneLayout = Utils.findRequiredView(source, R.id.phoneLayout, "method 'onClick'");
		viewPhoneLayout.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onClick(clicked);
			}
		});
		
		viewGroupLayout = Utils.findRequiredView(source, R.id.groupLayout, "method 'onClick'");
		viewGroupLayout.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onClick(clicked);
			}
		});
		
		viewMessageLayout = Utils.findRequiredView(source, R.id.messageLayout, "method 'onClick'");
		viewMessageLayout.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onClick(clicked);
			}
		});
		
		viewDontLookMeLayout = Utils.findRequiredView(source, R.id.dontLookMeLayout, "method 'onClick'");
		viewDontLookMeLayout.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onClick(clicked);
			}
		});
		
		viewDontLookOtherLayout = Utils.findRequiredView(source, R.id.dontLookOtherLayout, "method 'onClick'");
		viewDontLookOtherLayout.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onClick(clicked);
			}
		});
		
		viewLookMeScopeLayout = Utils.findRequiredView(source, R.id.lookMeScopeLayout, "method 'onClick'");
		viewLookMeScopeLayout.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onClick(clicked);
			}
		});
		
		viewLookOtherScopeLayout = Utils.findRequiredView(source, R.id.lookOtherScopeLayout, "method 'onClick'");
		viewLookOtherScopeLayout.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onClick(clicked);
			}
		});
	}
	
	/**
	 * Throws if called twice. Clears target first, then nulls every bound field so the activity
	 * stops holding the views, and removes each row's listener so the views stop reaching the
	 * activity through it.
	 */
	@Override
	public void unbind() {
		PrivaicyAndPermissionActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		target.lastOnlineValueText = null;
		target.voiceValueText = null;
		target.phoneValueText = null;
		target.groupValueText = null;
		target.messageValueText = null;
		target.userNameSwitch = null;
		target.phoneSwitch = null;
		target.lookMeScopeText = null;
		target.lookOtherScopeText = null;
		
		viewBlackLayout.setOnClickListener(null);
		viewBlackLayout = null;
		
		viewLastOnlineLayout.setOnClickListener(null);
		viewLastOnlineLayout = null;
		
		viewVoiceLayout.setOnClickListener(null);
		viewVoiceLayout = null;
		
		viewPhoneLayout.setOnClickListener(null);
		viewPhoneLayout = null;
		
		viewGroupLayout.setOnClickListener(null);
		viewGroupLayout = null;
		
		viewMessageLayout.setOnClickListener(null);
		viewMessageLayout = null;
		
		viewDontLookMeLayout.setOnClickListener(null);
		viewDontLookMeLayout = null;
		
		viewDontLookOtherLayout.setOnClickListener(null);
		viewDontLookOtherLayout = null;
		
		viewLookMeScopeLayout.setOnClickListener(null);
		viewLookMeScopeLayout = null;
		
		viewLookOtherScopeLayout.setOnClickListener(null);
		viewLookOtherScopeLayout = null;
	}
}
