/*
 * Base list adapter for rows that all share one layout. getView inflates that layout once per row,
 * looks up every id in mTo and caches the found views in the row's tag. Each bind passes every
 * non-null cached view, with the row's item, to the subclass's setViewValue, which must tell the
 * views apart itself, for example by id. Items sit in one list changed through addData, setData
 * and clearData; the caller then has to call notifyDataSetChanged.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.app.base;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 该Adapter的通用之处在于，声明的布局资源作为整个ListView的Item子项布局，因此该Adapter可以用来构建只有一个Item布局类型的ListView的Adapter。
 * <p>
 * 子类需实现setViewValue方法，用哪个id的布局表示哪个字段。复杂的易变逻辑，交由子类实现。
 */
public abstract class CommonAdapter<DataType> extends BaseAdapter
{
	protected Context mContext;
	
	private int mResource;
	private LayoutInflater mInflater;
	/**
	 * View ids looked up in each inflated row; ids the layout lacks give null entries, which
	 * bindView skips.
	 */
	private int[] mTo;
	private List<DataType> mData = new ArrayList<DataType>();
	
	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 * @param resource
	 *            列表项的布局资源
	 * @param to
	 *            用于标识布局资源中的list item中的布局。
	 */
	public CommonAdapter(Context context, int resource, int[] to)
	{
		mContext = context;
		mResource = resource;
		mTo = to;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * Appends; the caller must call notifyDataSetChanged. A null list, as Gson gives for an empty
	 * or absent "data", adds nothing.
	 */
	public void addData(List<DataType> data)
	{
		if (data != null)
		{
			mData.addAll(data);
		}
	}
	
	public void clearData()
	{
		mData.clear();
	}
	
	@Override
	public int getCount()
	{
		return mData.size();
	}
	
	public List<DataType> getData()
	{
		// Returns the backing list itself, so changes made through it also need
		// notifyDataSetChanged.
		return mData;
	}
	
	@Override
	public Object getItem(int position)
	{
		return mData.get(position);
	}
	
	@Override
	public long getItemId(int position)
	{
		return position;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		List<View> views = null;
		if (convertView == null)
		{
			convertView = mInflater.inflate(mResource, parent, false);
			views = new ArrayList<View>();
			for (int i = 0; i < mTo.length; i++)
			{
				views.add(convertView.findViewById(mTo[i]));
			}
			// The tag lets a recycled row skip the findViewById lookups; getView relies on every
			// row coming from this method.
			convertView.setTag(views);
		}
		else
		{
			@SuppressWarnings("unchecked")
			List<View> vs = (List<View>) convertView.getTag();
			views = vs;
		}
		
		bindView(position, views);
		
		return convertView;
	}
	
	private void bindView(int position, List<View> views)
	{
		DataType detail = mData.get(position);
		if (detail == null)
		{
			// A null item calls setViewValue for none of the views.
			return;
		}
		
		for (int i = 0; i < views.size(); i++)
		{
			View v = views.get(i);
			if (v != null)
			{
				setViewValue(v, detail);
			}
		}
	}
	
	public void setData(List<DataType> data)
	{
		// Replaces all items; a null list leaves the adapter empty.
		mData.clear();
		addData(data);
	}
	
	protected abstract void setViewValue(View view, DataType data);
	
	/**
	 * 为TextView控件设置文本
	 * 
	 * @param tv
	 * @param txt
	 */
	protected final void simpleSetTextView(TextView tv, String txt)
	{
		// A null or empty string clears the view to "".
		tv.setText(TextUtils.isEmpty(txt) ? "" : txt);
	}
	
	/**
	 * 为TextView控件设置文本，用户接受以Html类型的文本
	 * 
	 * @param tv
	 * @param txt
	 */
	protected final void simpleSetTextViewInHtml(TextView tv, String txt)
	{
		tv.setText(TextUtils.isEmpty(txt) ? "" : Html.fromHtml(txt));
	}
}
