/*
 * Base for a single tab page: the constructor keeps the activity, handler and tab info, creates an
 * inflater and builds the content view at once through createView. show, hide, resume and pause
 * only switch the visible and resumed flags that subclasses check before they act; the other hooks
 * are empty defaults for subclasses to override.
 */
package com.dratera.lib.tabpage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;

/**
 * <p>
 *  标签分页基类<br>
 * <br>
 *  模块负责该页布局与业务逻辑<br>
 */
public abstract class BaseTabPage<T extends View> {
	protected Activity activity;
	protected Handler handler;
	protected ZHTabInfo tabInfo;
	
	protected LayoutInflater inflater;
	protected T contentView;
	
	//标示该页面的缓存时间，-1为不使用缓存
	//使用缓存的对象每次进入时会检查缓存时间是否已经
	//超过cacheInterval
	protected long cacheInterval = -1;
	
	private boolean visible = false;
	
	/**
	 * 标记界面是否在前台
	 */
	private boolean resumed = false;

	public BaseTabPage(Activity activity, Handler handler,
			ZHTabInfo tabInfo) {
		
		this.activity = activity;
		this.handler = handler;
		this.tabInfo = tabInfo;

		inflater = LayoutInflater.from(this.activity);
		
		// Runs before subclass field initializers and constructor bodies, so createView may use
		// only the fields set above; a subclass field assigned here keeps its value only if it has
		// no initializer.
		contentView = createView();
	}
	
	public T getContentView(){
		return contentView;
	}
	
	public boolean isVisible(){
		return visible;
	}

	public boolean isResumed() {
		return resumed;
	}

	/**
	 * 可以在此方法内加载页面显示时所需的数据
	 */
	public void show(){
		visible = true;
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		
	}
	
	public void onViewEvent(View view, int type){
	}
	
	/**
	 * Foreground state is tracked apart from visibility, so a page can be visible but paused.
	 */
	public void resume(){
		resumed = true;
	}
	
	public void pause(){
		resumed = false;
	}

	public void hide(){
		visible = false;
	}

	/** 
	 * 菜单栏项响应事件 
	 * @param item
	 */
	public boolean onMenuItemSelected(MenuItem item){
		return false;
	}

	/**
	 * 创建对话框
	 */
	public Dialog onCreateDialog(int id) {
		return null;
	}
	
	/**
	 * 创建页面
	 * @return
	 */
	protected abstract T createView();

	/**
	 * 获取该Page的Name，利用缓存等功能需要使用此名称。
     * 若采用默认实现则要求不能有混淆，否则子类必须重写该方法
	 *
	 * @return
	 */
	protected String getPageName() {
		return this.getClass().getName();
	};

	protected abstract String getCacheKey();
	
	/**
	 * Activity使页面可用来使其响应onTouch事件
	 */
	public void setTouchListener(View.OnTouchListener l){
		//do nothing here,use child to implement if needed
	}
	
	/**
	 * 设置页面缓存时间，-1为不使用缓存
	 * @param cacheInterval
	 */
	public void setCacheInterval(long cacheInterval) {
		this.cacheInterval = cacheInterval;
	}
	
	/**
	 * 当ListView相关的adapter数据发送改变时调用
	 */
	public void notifyDataChanged() {
		
	}
}
