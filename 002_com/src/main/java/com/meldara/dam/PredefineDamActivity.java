/*
 * Lets the user browse a tree of bundled asset folders under "geopath" (continent, then country,
 * then any subfolders) and copy one chosen "dam" file into the layout directory. `pathBuilder` is
 * the single shared cursor: the two spinners rebuild it, folder clicks append to it, the return
 * button trims it, and the OK button appends the chosen file name to build the asset path to copy.
 * `DamAdapter` lists whatever `pathBuilder` points at and tracks one selected row. After a copy,
 * the final file name is returned to the caller through `setResult` and the activity finishes.
 */
package com.meldara.dam;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.meldara.controlset.utils.NotifySystemScanFile;
import com.meldara.log.LogUtil;
import com.meldara.utils.file.DirectoryManager;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PredefineDamActivity extends AppActivity{
	/**
	 * Result code passed to `setResult` after a successful copy; the caller receives the copied
	 * name under `DEFAULT_SELECT_DAM_NAME`, extension included.
	 */
	public static final int DEFAULT_DAM_NAME_RESULT_CODE = 22;
	public static final String DEFAULT_SELECT_DAM_NAME = "default_dam_select";
	private AssetManager assetManager = null;
	private String[] str_continent;
	private String[] str_countries;
	
	private ImageView iv_return;
	/**
	 * Current asset path being listed, for example "geopath/Asia/China/North"; every navigation
	 * handler mutates this one builder.
	 */
	private StringBuilder pathBuilder;
	
	private static DirectoryManager mCustomDirectoryManager;
	private LinearLayout iv_ok;
	private ListView lv_main;
	private DamAdapter damAdapter;
	
	private Spinner sp_world;
	private Spinner sp_country;
	
	
	private static final String PACKAGE_NAME = "geopath";
	/**
	 * Level of `pathBuilder` below "geopath": 1 for a continent, 2 for a country, plus one for
	 * each folder entered; it decides when the return button hides.
	 */
	private int file_depth = 1;
	
	@Override
	protected void initView() {
		mToolbar=(Toolbar) findViewById(R.id.toolBar_top);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(
				getString(R.string.predefine_dam_title));
	}
	
	@Override
	protected int getPortraitLayoutId() {
		return R.layout.predifine_dam;
	}

	@Override
	protected int getLandscapeLayoutId() {
		return R.layout.predifine_dam;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		initViewMenu();
	}
	
	/**
	 * Lists the continents and, when there is at least one, the countries of the first continent
	 * so both spinners have data before they are created; `pathBuilder` is left at "geopath/<first
	 * continent>".
	 */
	private void initData() {
		assetManager = this.getAssets();
		pathBuilder = new StringBuilder(PACKAGE_NAME);
		try {
			str_continent = assetManager.list(pathBuilder.toString());
			if(str_continent != null && str_continent.length != 0) {
				pathBuilder.append("/");
				pathBuilder.append(str_continent[0]);
				str_countries = assetManager.list(pathBuilder.toString());
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}
	
	
	/**
	 * The spinner listener reads `sp_country`, `damAdapter` and `iv_return`, which are assigned
	 * further down, so it relies on being called only after this method has returned.
	 */
	private void initViewMenu() {
		//确定按钮
		iv_ok = (LinearLayout) findViewById(R.id.predifine_title_ok);
		iv_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				String curDam = damAdapter.getCurDam();
				// A name without "." is not treated as a file, so the user is told that nothing is
				// selected.
				if(curDam!= null && curDam.contains(".")) {
					//获得矢量库名称
					String damName = curDam;
					
					String damPath = DamManage.getDirectoryManager().getFilePath(R.string.diretory_layout_ref) + "/" + damName;
					File file = new File( damPath );
					// If the target already exists, `DirectoryManager` supplies another file, and
					// the path comparison below is what detects the change.
					if(file.exists()) {
						file = DirectoryManager.getUniqueName(file);
					}
					
					//当矢量库文件名改时,弹出Toast提醒
					if(!file.getAbsolutePath().equals(damPath)) {
						String damNameReminderStr = PredefineDamActivity.this.getString(R.string.toast_file_name_conflict, file.getName() );
						Toast toast = Toast.makeText(PredefineDamActivity.this, damNameReminderStr, Toast.LENGTH_SHORT);
						toast.show();
					}
					
					//再次构建拷贝文件的完整路径
					pathBuilder.append("/");
					pathBuilder.append(curDam);
					FileOutputStream fos = null;
					InputStream is = null;
					try {
						file.createNewFile();
						NotifySystemScanFile.notifySystemToScan(file);
						fos = new FileOutputStream(file, true);
						//从资产目录读取矢量库文件
						is = assetManager.open(pathBuilder.toString());
						// The minimum of 1 keeps `read` from being handed a zero-length buffer,
						// which would return 0 rather than -1 and never end the loop.
						byte[] bs = new byte[Math.max(is.available(), 1)];
						int len;
						while ((len = is.read(bs)) != -1) {
							fos.write(bs, 0, len);
						}
						is.close();
						fos.close();
						NotifySystemScanFile.notifySystemToScan(file);
					} catch (IOException e) {
						e.printStackTrace();
						LogUtil.addError(e, PredefineDamActivity.TAG, "initViewMenu()");
						// On failure the partly written file is removed and the activity closes
						// without setting a result.
						file.delete();
						PredefineDamActivity.this.finish();
						return;
					} finally {
						closeQuietly(is);
						closeQuietly(fos);
					}
					//返回默认矢量库名称(带后辍)
					Intent intent = new Intent();
					// Uses `file.getName()`, so a renamed copy such as a conflict-resolved name is
					// what the caller receives.
					intent.putExtra(DEFAULT_SELECT_DAM_NAME, file.getName());					
					PredefineDamActivity.this.setResult(DEFAULT_DAM_NAME_RESULT_CODE, intent);
					PredefineDamActivity.this.finish();
				}else {
					String noSelectStr = PredefineDamActivity.this.getString(R.string.toast_no_select);
					Toast toast = Toast.makeText(PredefineDamActivity.this, noSelectStr, Toast.LENGTH_SHORT);
					toast.show();
				}
			}
		});
		
		sp_world = (Spinner) findViewById(R.id.sp_world_region);
		ArrayAdapter<String> areaAdapter = new ArrayAdapter<>(
				this, R.layout.simple_spinner_item, str_continent);
		areaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_world.setAdapter(areaAdapter);
		sp_world.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {

				try {
					// The path is rebuilt from scratch, which drops any folders entered under the
					// previous continent.
					pathBuilder.delete(0, pathBuilder.length());
					pathBuilder.append(PACKAGE_NAME);
					pathBuilder.append("/");
					pathBuilder.append(str_continent[position]);
					str_countries = assetManager.list(pathBuilder.toString());
				} catch (IOException e) {
					e.printStackTrace();
				}

				// Depth is reset and the return button hidden. A continent without entries gets an
				// empty country list and an empty listing.
				file_depth = 1;
				iv_return.setVisibility(View.INVISIBLE);
				if(str_countries != null && str_countries.length != 0){
					ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
							PredefineDamActivity.this,R.layout.simple_spinner_item, str_countries);
					arrayAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					sp_country.setAdapter(arrayAdapter);
				}else {
					// With no countries, the continent folder itself is listed in the file list.
					str_countries = new String[0];
					sp_country.setAdapter(new ArrayAdapter<String>(
							PredefineDamActivity.this,R.layout.simple_spinner_item, str_countries));
					damAdapter.refeash(pathBuilder.toString());
				}
				
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		
		
		sp_country = (Spinner) findViewById(R.id.sp_world_country);
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(
				this, R.layout.simple_spinner_item, str_countries);
		arrayAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_country.setAdapter(arrayAdapter);
		sp_country
				.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
						
						// The continent comes from `sp_world`'s current position, and the country
						// index refers to the `str_countries` array last loaded for that
						// continent.
						pathBuilder.delete(0, pathBuilder.length());
						pathBuilder.append(PACKAGE_NAME);
						pathBuilder.append("/");
						pathBuilder.append(str_continent[sp_world.getSelectedItemPosition()]);
						pathBuilder.append("/");
						pathBuilder.append(str_countries[position]);
						
						damAdapter.refeash(pathBuilder.toString());
						file_depth = 2;
					}
					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
		
		
		damAdapter = new DamAdapter();
		lv_main = (ListView) findViewById(R.id.main_lv);
		lv_main.setAdapter(damAdapter);
		damAdapter.setOnItemClickListener(mClickListener );
		
		
		iv_return = (ImageView) findViewById(R.id.iv_return);
		iv_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				damAdapter.returnPrevious();
				// `returnPrevious` has already lowered `file_depth`, so the button hides once the
				// listing is back at country level or above.
				if(file_depth <= 2) {
					iv_return.setVisibility(View.INVISIBLE);
				}
			}
		});
	}
	
	/**
	 * Used in the `finally` block so that streams are still closed when an exception skips the
	 * explicit closes; close errors are printed, not thrown.
	 */
	private static void closeQuietly(Closeable c) {
		if(c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * List adapter over the names in one asset folder, with at most one selected row tracked by
	 * `selected_index` (-1 for none).
	 */
	private class DamAdapter extends BaseAdapter {
		private String[] dams;
		private int selected_index = -1;
		private IItemClickListener mItemClickListener;
		
		public void setOnItemClickListener(IItemClickListener itemClickListener) {
			this.mItemClickListener = itemClickListener;
		}
		
		/**
		 * Reloads the listing for `path` and clears the selection, so `selected_index` never
		 * points past a newer, shorter list; on an `IOException` the old list and selection are
		 * kept.
		 */
		public void refeash(String path) {
			try {
				dams = assetManager.list(path);
				selected_index = -1;
				super.notifyDataSetInvalidated();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		public void setSelection(int index) {
			this.selected_index = index;
		}
		
		/**
		 * Returns null when no list is loaded or `location` is not below the list length.
		 */
		public String getDam(int location) {
			if(dams != null && location < dams.length) {
				return this.dams[location];
			}
			return null;
		}
		
		/**@return 当前所选矢量库文件名*/
		public String getCurDam() {
			// Null when nothing is selected; otherwise this is the name at the selected row of the
			// current listing.
			return selected_index == -1? null:this.dams[selected_index];
		}
		
		//返回上一级目录
		public void returnPrevious() {
			selected_index = -1;
			int lastIndexOf = pathBuilder.lastIndexOf("/");
			pathBuilder.delete(lastIndexOf, pathBuilder.length());
			file_depth -= 1;
			refeash(pathBuilder.toString());
		}
		
		@Override
		public int getCount() {
			return  dams == null ? 0:dams.length;
		}

		@Override
		public Object getItem(int position) {
			return dams == null ? null:dams[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHandler mViewHandler;
			View view;
			if(convertView == null) {
				view =LayoutInflater.from(PredefineDamActivity.this).inflate(R.layout.dam_medialistitem, parent, false);
				mViewHandler=new ViewHandler();
				mViewHandler.zhdMenuButtonItem = (Button) view.findViewById(R.id.zhdMenuBtn_MediaFileItem);
				view.setTag(mViewHandler);
			}
			else {
				view = convertView;
				mViewHandler=(ViewHandler) view.getTag();
			}
			
			
			String rightIcon = PredefineDamActivity.this.getString(R.string.menuButton_globe_font);
			String leftIcon=PredefineDamActivity.this.getString(R.string.menuButton_check_font);
			
			if(position == selected_index) {
				mViewHandler.zhdMenuButtonItem.setBackgroundColor(getResources().getColor(R.color.selected));
			}else {
				mViewHandler.zhdMenuButtonItem.setBackgroundColor(getResources().getColor(R.color.lightgray));
			}
			
			
			mViewHandler.zhdMenuButtonItem.setText("");
			
			setShowText(mViewHandler, position);
			
			// A new listener is set on every bind so that a recycled row reports the position it
			// currently shows.
			mViewHandler.zhdMenuButtonItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(mItemClickListener != null) {
						mItemClickListener.onItemClick(position);
					}
				}
			});
			return view;
		}
		
		protected void setShowText(ViewHandler mViewHandler,int position)
		{
			mViewHandler.zhdMenuButtonItem.setText(getItem(position).toString());
		}
		

		protected class ViewHandler {
			public Button zhdMenuButtonItem;
		}
	};
	
	/**
	 * Routes row clicks: folders are entered and "dam" files are selected; long clicks do nothing.
	 */
	private IItemClickListener mClickListener = new IItemClickListener() {
		
		@Override
		public void onItemLongClick(int location) {
			
		}
		
		@Override
		public void onItemClick(int location) {
			String dam = damAdapter.getDam(location);
			if(dam != null) {
				// Names not ending in "dam" or "DAM" are treated as folders. "North" at depth 2
				// gives depth 3 and shows the return button, while "lake.dam" only becomes the
				// highlighted selection.
				boolean canLoadDam = !dam.endsWith("dam") && !dam.endsWith("DAM");
				if(canLoadDam) {
					file_depth += 1;
					iv_return.setVisibility(View.VISIBLE);
					pathBuilder.append("/");
					pathBuilder.append(dam);
					damAdapter.refeash(pathBuilder.toString());
				}else {
					damAdapter.setSelection(location);
					damAdapter.notifyDataSetChanged();
				}
			}
			
		}
	};
	
	public interface IItemClickListener{
		/**点击条目
		 * @param location 条目所在的位置*/
		void onItemClick(int location);
		
		/**长按条目
		 * @param location 条目所在的位置*/
		void onItemLongClick(int location);
	}
}
