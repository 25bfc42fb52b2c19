/*
 * Shows a second sticker grid whose thumbnails are streamed from the network while each sticker
 * file is downloaded into <external files>/Giphy/<name>. Each time a row is bound, getView
 * recomputes isDownLoad from whether that file exists. Downloads are not queued; each item starts
 * its own DownLoaderGiphy task, and the item's isloading flag stops a second one for the same
 * item. Results come back through loveMessageHandler: what 0 marks the item downloaded, what 1
 * marks a failure, and both hide the row's spinner. Taps on downloaded items are forwarded to the
 * registered listener.
 */
package com.telmetia.chat.stick;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.telmetia.chat.R;
import com.telmetia.chat.stick.Giphy.DownLoaderGiphy;
import com.telmetia.chat.stick.data.BooChat_Stick_Detailed;
import com.norsavik.customfilter.appcs;
import com.facebook.drawee.view.SimpleDraweeView;
import com.filter.DownLoaderTask;
import com.filter.MySSLSocketFactory;
import com.loopj.android.http.AsyncHttpClient;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.FileHeader;

public class BooChatStick_ItemOtherAdapter extends BaseAdapter{

	private ArrayList<BooChat_Stick_Detailed> arrayStick_Detailed=new ArrayList<BooChat_Stick_Detailed>();
	public int selectindex=0;
	int mGalleryItemBackground;
	private Context mContext=null;
	
	private String url="https://files.example/RegisterData/";
	
	/**
	 * Bound to the thread that constructs the adapter. Both cases check the index against the
	 * current list because setdata may have swapped in a shorter list while a download was
	 * running.
	 */
	private Handler loveMessageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				View v = (View) msg.obj;
				int index1 = msg.arg1;
				if(index1<=arrayStick_Detailed.size()-1){
					ProgressBar progress=(ProgressBar)((View)v.getParent().getParent()).findViewById(R.id.boo_stick_store_pro);
					 progress.setVisibility(View.INVISIBLE);
					 arrayStick_Detailed.get(index1).isDownLoad=true;
					 arrayStick_Detailed.get(index1).isloading=false;
				}
				break;
			case 1:
				int index2 = msg.arg1;
				if(index2<=arrayStick_Detailed.size()-1){
					ProgressBar progress=(ProgressBar)((View)((View) msg.obj).getParent().getParent()).findViewById(R.id.boo_stick_store_pro);
					 progress.setVisibility(View.INVISIBLE);
					 // On failure only isloading is cleared, so the next getView for this row
					 // starts a new download.
					 arrayStick_Detailed.get(index2).isloading=false;
				}
				break;
			}
		}
	};

	
	private int selectsel=0;
	
	/**
	 * Scratch field, overwritten on every getView call.
	 */
	private File mFile=null;
	
    private AsyncHttpClient asyncHttpClient=null;
    private MySSLSocketFactory sf=null;
	
    
    private int shareindex=0;
	/**
	 * 构造函数
	 * @param arrayStick_Detailed
	 * @param mContext
	 */
	public BooChatStick_ItemOtherAdapter(ArrayList<BooChat_Stick_Detailed> arrayStick_Detailed,Context mContext){
		this.arrayStick_Detailed=arrayStick_Detailed;
		this.mContext=mContext;
	}
	
	/**
	 * setdata
	 * @param arrayStick_Detailed
	 */
	public void setdata(ArrayList<BooChat_Stick_Detailed> arrayStick_Detailed){
		this.arrayStick_Detailed=arrayStick_Detailed;
		notifyDataSetChanged();
	}
	  
	@Override
	public int getCount() {
		return arrayStick_Detailed.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi") 
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		if  (convertView==null) {   
			convertView = View.inflate(mContext, R.layout.boochat_stick_store_otheritem, null);
            holder = new ViewHolder();
            holder.boo_stick_store_imgframlay=(FrameLayout)convertView.findViewById(R.id.boo_stick_store_imgframlay);
            holder.boo_stick_store_img=new SimpleDraweeView(mContext);
            holder.boo_stick_store_imgframlay.addView(holder.boo_stick_store_img);
            // 70.4 dp square; with density 3.0 this is 211.2, truncated by the int cast to 211 px.
            FrameLayout.LayoutParams framepar=new FrameLayout.LayoutParams((int)(70.4F*appcs.density), (int)(70.4F*appcs.density));
            holder.boo_stick_store_img.setLayoutParams(framepar);
            holder.boo_stick_store_pro=(ProgressBar)convertView.findViewById(R.id.boo_stick_store_pro);
            convertView.setTag(holder);
   
        } else {
            holder = (ViewHolder) convertView.getTag();
        }	
		
		String name=arrayStick_Detailed.get(position).name;
    	// The file or directory at <folder><name> is the single source of download state, and it
    	// overwrites any flag the handler set earlier.
    	mFile=new File(getDataFolderPath()+name);
		if(mFile.exists()){
			arrayStick_Detailed.get(position).isDownLoad=true;
		}else{
			arrayStick_Detailed.get(position).isDownLoad=false;
		}
		
		if(!arrayStick_Detailed.get(position).isDownLoad){
			Log.e("download", "download");
			holder.boo_stick_store_pro.setVisibility(View.VISIBLE);
			// isloading stays true until the handler clears it, so scrolling a row in and out does
			// not start parallel downloads.
			if(!arrayStick_Detailed.get(position).isloading){
				arrayStick_Detailed.get(position).isloading=true;
				getZipPage(position,holder.boo_stick_store_img);
			}
			// The animation is played from the item's date field in both branches, whatever the
			// download state.
			playAnimation(holder.boo_stick_store_img,arrayStick_Detailed.get(position).date);
		}else{
			playAnimation(holder.boo_stick_store_img,arrayStick_Detailed.get(position).date);
		}
	
		
		// The position tag is read by the click listener and by the playback callback to find the
		// item.
		holder.boo_stick_store_img.setTag(position);
		holder.boo_stick_store_img.setOnClickListener(ViewOnClick);
		return convertView;
	}
	
	
	private class ViewHolder {
		SimpleDraweeView boo_stick_store_img=null;
        FrameLayout boo_stick_store_imgframlay=null;
        ProgressBar  boo_stick_store_pro=null;
	}
	

  
	
    private void playAnimationstick(View view ,String name){
		SimpleDraweeView simpleDraweeView=(SimpleDraweeView)view;
		String strPath=name;
    	// Plays a path through PlayNotDecode and hides the row's spinner when getVideoCount fires,
    	// whatever the item's state.
    	AnimatedPlay.getInstance(mContext).PlayNotDecode(simpleDraweeView,strPath);
    	
		AnimatedPlay.getInstance(mContext).addChangeListener(
				new AnimatedPlay.IAnimatedPlayListener(){
					@Override
					public void getBitmap(final Bitmap bit) {
					}
					@Override
					public void getVideoCount(int count,SimpleDraweeView simpledraweview) {
							int tag=Integer.valueOf(simpledraweview.getTag().toString());
							  ProgressBar progress=(ProgressBar)((View)simpledraweview.getParent().getParent()).findViewById(R.id.boo_stick_store_pro);
							  progress.setVisibility(View.INVISIBLE);
						
							
					}

					@Override
					public void getFrameArray(ArrayList<DetailedClass> arrayDetailedClass) {
						if(arrayDetailedClass!=null){
							if(arrayDetailedClass.size()==0){
								
							}
						}
						
					}
				});		
    }
	
    /**
     * 播放动画lianwang
     */
    private void playAnimation(View view ,String name){
		SimpleDraweeView simpleDraweeView=(SimpleDraweeView)view;
		String strPath=name;
    	// Playback goes through PlayNetDecode with the given string.
    	AnimatedPlay.getInstance(mContext).PlayNetDecode(simpleDraweeView,strPath);
		AnimatedPlay.getInstance(mContext).addChangeListener(
				new AnimatedPlay.IAnimatedPlayListener(){
					@Override
					public void getBitmap(Bitmap bit) {
					
					}
					@Override
					public void getVideoCount(int count,SimpleDraweeView simpledraweview) {
						int tag=Integer.valueOf(simpledraweview.getTag().toString());
						// The spinner is hidden only for rows whose file is already present, so
						// rows still downloading keep showing progress.
						if(tag<arrayStick_Detailed.size()){
							 if(arrayStick_Detailed.get(tag).isDownLoad){
								  ProgressBar progress=(ProgressBar)((View)simpledraweview.getParent().getParent()).findViewById(R.id.boo_stick_store_pro);
								  progress.setVisibility(View.INVISIBLE);
							 }
						}
					
					}

					@Override
					public void getFrameArray(ArrayList<DetailedClass> arrayDetailedClass) {
						if(arrayDetailedClass!=null){
							if(arrayDetailedClass.size()==0){
								
							}
						}
						
					}
				});		
    }
	
	
	
	/**
	 * 下载文件
	 * @param index
	 * @param view
	 */
	public void getZipPage(int index,View view){
     	
		String filename=arrayStick_Detailed.get(index).name;
		// No base URL is prepended; the item's data field is passed to DownLoaderGiphy as is, with
		// <folder><name> as the target path.
		DownLoaderGiphy task = new DownLoaderGiphy(arrayStick_Detailed.get(index).data, index, mContext, view, getDataFolderPath()+filename,true);
		task.addChangeListener(new DownLoaderTask.IDownLoaderTaskChangedListener(){
				@Override
			public void error(View view, int index, int id,String data) {
		         	Message msg = new Message();
		         	msg.obj=view;
		         	msg.arg1=index;
		         	msg.what=1;
		        	// Failure message (what 1) only clears isloading and hides the spinner.
		        	loveMessageHandler.sendMessage(msg);
				}
	
				@Override
				public void process(View view, int index, int process, int id,String data) {
					
				}
	
				@Override
			public void sucess(View view, int index, int id,String data) {
		    		Log.e("download", "download sucess");
		         	Message msg = new Message();
		         	msg.obj=view;
		         	msg.arg1=index;
		         	msg.what=0;
		        	// Success message (what 0); the downloaded file is kept as is, with no unzip
		        	// step.
		        	loveMessageHandler.sendMessage(msg);
				}
		});
		task.execute();
	   
		
	}
	

	
	
	/**
	 * 创建文件
	 * @param fileName
	 * @return
	 * @throws IOException
	 */
    public File createSDFile(String fileName) throws IOException {  
        File file = new File(fileName);  
        file.createNewFile();  
        return file;    
    }    	
    /**
     * 创建文件夹
     * @param dirName
     * @return
     */
    public File createSDDir(String dirName) {  
        File dir = new File(dirName);
        dir.mkdir();
        return dir;  
    }  
    
    /**
     * 解zip包
     * @param zipFileName
     * @param outputDirectory
     */
    public static void unzip1(String zipFileName, String outputDirectory) {
        try {
            // Extracts every entry into outputDirectory before deleting the archive. Any exception
            // is logged and skips the delete.
            ZipFile zipFile = new ZipFile(zipFileName);
            if (zipFile.isEncrypted()) {
                zipFile.setPassword("ZIP_PASSWORD_PLACEHOLDER");
            }
            List fileHeaderList = zipFile.getFileHeaders();
            for (int i = 0; i < fileHeaderList.size(); i++) {
                FileHeader fileHeader = (FileHeader) fileHeaderList.get(i);
                zipFile.extractFile(fileHeader, outputDirectory);
            }
            File file = new File(zipFileName);
            file.delete();
        } catch (Exception e) {
            Log.e("zipfile", "zipfileerror:" + zipFileName);
        }
    }
    
	/**
	 * 获取文件存放的目标文件夹
	 * @return
	 */
	public String getDataFolderPath() {
		// Same layout as the other adapter but under a Giphy folder, created on first use and
		// returned with a trailing slash.
		File file = mContext.getExternalFilesDir(null);
		String path = file.getPath() + "/Giphy/";
		File filed=new File(path);
		if(!filed.exists()){
			filed.mkdir();
		}
		return path;
	}
    
	
	
	/**
	 * IBooChatStick_ItemOtherAdapterListener
	 *
	 */
	public interface IBooChatStick_ItemOtherAdapterListener {
		 void onsel(int index,BooChat_Stick_Detailed chatFilterClass,float left,float top);
	}

	private  IBooChatStick_ItemOtherAdapterListener mIBooChatStick_ItemOtherAdapterListener=null;
	
	/**
	 * 添加事件监听者
	 * 
	 * @param listener
	 */
	public void addChangeListener(IBooChatStick_ItemOtherAdapterListener listener) {
		this.mIBooChatStick_ItemOtherAdapterListener = listener;
	}
	
	
    private View.OnClickListener ViewOnClick=new View.OnClickListener(){
		@Override
		public void onClick(View paramView) {
			int index=Integer.valueOf(paramView.getTag().toString());
			// Taps on items whose file is not yet on disk are ignored.
			if(arrayStick_Detailed.get(index).isDownLoad){
				
				int[] location = new int[2];
				paramView.getLocationOnScreen(location);
				Log.e("left", "left:" + location[0]);
				
				BooChat_Stick_Detailed chatFilterClass=arrayStick_Detailed.get(index);
				// A listener must be registered before a downloaded item is tapped; it receives
				// the view's top-left screen coordinates.
				mIBooChatStick_ItemOtherAdapterListener.onsel(index, chatFilterClass,location[0],location[1]);					
			}

		}
	};
	
	
	
}
