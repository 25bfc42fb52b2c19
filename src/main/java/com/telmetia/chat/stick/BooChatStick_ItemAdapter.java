/*
 * Shows a grid of stickers whose animated thumbnails are read from local storage, and downloads
 * and unzips any sticker not yet on disk. getView either plays the stored small webp or puts the
 * item on the arrayStickdownClass queue. Only one download runs at a time: adddownload starts
 * getZipPage when the queue goes from empty to one entry. DownLoaderTask fetches the archive, and
 * writeToSDFromInput unzips it on a background thread. In both the success and error cases a
 * message reaches loveMessageHandler, which refreshes the row, drops the entry from the queue and
 * starts the most recently queued item. Clicks on downloaded items report their index and screen
 * position to the registered listener.
 */
package com.telmetia.chat.stick;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.telmetia.chat.Boo_Network;
import com.telmetia.chat.R;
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

public class BooChatStick_ItemAdapter extends BaseAdapter{

	/**
	 * Backing list, held by reference; the unzip thread writes each entry's isDownLoad flag, and
	 * getView, the handler and the click listener read it.
	 */
	private ArrayList<BooChat_Stick_Detailed> arrayStick_Detailed=new ArrayList<BooChat_Stick_Detailed>();
	/**
	 * Queue of pending downloads keyed by the sticker name in data; only the entry passed to
	 * getZipPage is in flight, and the others wait until the handler calls download().
	 */
	private ArrayList<StickdownClass> arrayStickdownClass=new ArrayList<StickdownClass>();
	public int selectindex=0;
	int mGalleryItemBackground;
	private Context mContext=null;
	
	private String url="http://sandbox-assets.example/data/";
	
	/**
	 * Created with no Looper argument, so it handles messages on the thread that builds the
	 * adapter; the unzip thread relies on it to get back to that thread before touching views.
	 */
	private Handler loveMessageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				View v = (View) msg.obj;
				int index1 = msg.arg1;	
				String filename=msg.getData().getString("data");
				// Rows are recycled, so the view's tag must still equal this index before it is
				// updated; otherwise the view now shows another position and only the queue is
				// advanced.
				if(arrayStick_Detailed.get(index1).isDownLoad && arrayStick_Detailed.get(index1).name.equals(filename) && Integer.valueOf(index1).equals(v.getTag())){
					 playAnimation(v,arrayStick_Detailed.get(index1).name,arrayStick_Detailed.get(index1).mStick_DetailedClass.b_sticker_edit_word);
					 // The progress bar is found through the image's grandparent (image, then its
					 // FrameLayout, then the row root), so this depends on the item layout's
					 // nesting.
					 ProgressBar progress=(ProgressBar)((View)v.getParent().getParent()).findViewById(R.id.boo_stick_store_pro);
					 progress.setVisibility(View.INVISIBLE);
				}
				// Entries are removed on both success and failure; a failed item keeps isDownLoad
				// false, so getView queues it again the next time it is shown.
				for(int i=0;i<arrayStickdownClass.size();i++){
					if(arrayStickdownClass.get(i).data.equals(filename)){
						arrayStickdownClass.remove(i);
					}
				}
				// Advances the queue; this is the only place a second or later download is
				// started.
				download();
			}
		}
	};

	
	private int selectsel=0;
	
    private AsyncHttpClient asyncHttpClient=null;
    private MySSLSocketFactory sf=null;
	
    
    private int shareindex=0;
	/**
	 * 构造函数
	 * @param arrayStick_Detailed
	 * @param mContext
	 */
	public BooChatStick_ItemAdapter(ArrayList<BooChat_Stick_Detailed> arrayStick_Detailed,Context mContext){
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
		// Returns the position rather than the sticker object, so callers index
		// arrayStick_Detailed themselves.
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
			convertView = View.inflate(mContext, R.layout.boochat_stick_store_item, null);
            holder = new ViewHolder();
            holder.boo_stick_store_imgframlay=(FrameLayout)convertView.findViewById(R.id.boo_stick_store_imgframlay);
            // The image view is created in code and sized to a 118 dp square, for example 118 ×
            // 2.0 density gives 236 px.
            holder.boo_stick_store_img=new SimpleDraweeView(mContext);
            holder.boo_stick_store_imgframlay.addView(holder.boo_stick_store_img);
            FrameLayout.LayoutParams framepar=new FrameLayout.LayoutParams((int)(118*appcs.density), (int)(118*appcs.density));
            holder.boo_stick_store_img.setLayoutParams(framepar);
            holder.boo_stick_store_pro=(ProgressBar)convertView.findViewById(R.id.boo_stick_store_pro);
            convertView.setTag(holder);
   
        } else {
            holder = (ViewHolder) convertView.getTag();
        }	
		
		// adddownload ignores names already queued, so repeated binds of the same row never start
		// a duplicate download.
		if(!arrayStick_Detailed.get(position).isDownLoad){
			holder.boo_stick_store_pro.setVisibility(View.VISIBLE);
			adddownload(position,holder.boo_stick_store_img,arrayStick_Detailed.get(position).name);
			
		}else{
			holder.boo_stick_store_pro.setVisibility(View.INVISIBLE);
			playAnimation(holder.boo_stick_store_img,arrayStick_Detailed.get(position).name,arrayStick_Detailed.get(position).mStick_DetailedClass.b_sticker_edit_word);
		}
	
		
		// The position tag is what the handler and the click listener use to map the view back to
		// its item.
		holder.boo_stick_store_img.setTag(position);
		holder.boo_stick_store_img.setOnClickListener(ViewOnClick);
		return convertView;
	}
	
	
	private class ViewHolder {
		SimpleDraweeView boo_stick_store_img=null;
        FrameLayout boo_stick_store_imgframlay=null;
        ProgressBar  boo_stick_store_pro=null;
	}
	
    /**
     * 播放动画
     */
    private void playAnimation(View view,String name, Boolean isword){
		SimpleDraweeView simpleDraweeView=(SimpleDraweeView)view;
		// For name "cat" this resolves to <external files>/stick/cat/cat_small.webp, the same file
		// writeToSDFromInput checks for after unzipping.
		String strPath=getDataFolderPath()+name+"/"+name+"_small.webp";
    	AnimatedPlay.getInstance(mContext).PlayNotDecode(simpleDraweeView,strPath);
    	
		AnimatedPlay.getInstance(mContext).addChangeListener(
				new AnimatedPlay.IAnimatedPlayListener(){
					@Override
					public void getBitmap(Bitmap bit) {
					
					}
					@Override
					public void getVideoCount(int count,SimpleDraweeView simpledraweview) {
					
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
	 * @param filename
	 */
	public void getZipPage(int index,View view,String filename){
		// The base URL is fetched again from Boo_Network on every call. The download address is
		// that base plus the item's data field, and the target path is the folder plus the name.
		url=Boo_Network.getInstance().geturlStickData();

		DownLoaderTask task = new DownLoaderTask(url+arrayStick_Detailed.get(index).data, index, mContext, view, getDataFolderPath()+filename,true);
		task.addChangeListener(new DownLoaderTask.IDownLoaderTaskChangedListener(){
				@Override
			public void error(View view, int index, int id,String data) {
				Message msg = new Message();
				msg.what=0;
				msg.obj=view;
				msg.arg1=index;
				Bundle bundle=new Bundle();
				bundle.putString("data", arrayStick_Detailed.get(index).name);
				msg.setData(bundle);
				loveMessageHandler.sendMessage(msg);
					
				}
	
				
				@Override
				public void process(View view, int index, int process, int id,String data) {
					
				}
	
				@Override
			public void sucess(final View view, final int index, int id,String data) {
				// Unzipping uses the item's name as read from the list at this moment, not the
				// data argument.
				writeToSDFromInput(getDataFolderPath(),arrayStick_Detailed.get(index).name ,index,view);
				}
		});
		task.execute();
	   
		
	}
	

	
	/**
	 * 解压已下载的文件
	 * @param path
	 * @param fileName
	 */
	public void writeToSDFromInput(final String path,final String fileName,final int selitem,final View view){
	     // Extraction is file I/O, so it runs on its own thread. The finally block always posts
	     // the message, so the queue moves on even when unzipping throws.
	     Thread th = new Thread() {
	         @Override
	         public void run() {
	             File file = null;

				try {
					file = createSDDir(path+fileName);
					// Expects the archive at <folder><name>.zip and extracts it into the
					// <folder><name> directory just created.
					unzip1(file.getPath()+".zip", file.getPath());
				} catch (Exception e) {
					e.printStackTrace();
				}
				finally{
					// Download state is decided by whether the small webp exists after extraction,
					// not by whether unzip1 returned normally.
					arrayStick_Detailed.get(selitem).isDownLoad=new File(path+fileName+"/"+fileName+"_small.webp").exists();
		         	Message msg = new Message();
		         	msg.what=0;
		         	msg.obj=view;
		         	msg.arg1=selitem;
				    Bundle bundle=new Bundle();
					bundle.putString("data", fileName); 
						msg.setData(bundle);
		         	loveMessageHandler.sendMessage(msg);
				}
				
	         }
	     };
	     th.start();	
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
        // mkdir creates only the last path level; if the directory already exists the same File is
        // simply returned.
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
            // Every entry is extracted into outputDirectory before the archive is deleted. An
            // exception skips the delete, leaving the zip on disk, and is only logged.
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
		// The returned path ends with a slash, so callers append names directly; the stick folder
		// is created on first use.
		File file = mContext.getExternalFilesDir(null);
		String path = file.getPath() + "/stick/";
		File filed=new File(path);
		if(!filed.exists()){
			filed.mkdir();
		}
		return path;
	}
    
	
	
	/**
	 * IBooChatStick_ItemAdapterListener
	 *
	 */
	public interface IBooChatStick_ItemAdapterListener {
		 void onsel(int index,BooChat_Stick_Detailed chatFilterClass,float left,float top);
	}

	private  IBooChatStick_ItemAdapterListener mIBooChatStick_ItemAdapterListener=null;
	
	/**
	 * 添加事件监听者
	 * 
	 * @param listener
	 */
	public void addChangeListener(IBooChatStick_ItemAdapterListener listener) {
		this.mIBooChatStick_ItemAdapterListener = listener;
	}
	
	
    private View.OnClickListener ViewOnClick=new View.OnClickListener(){
		@Override
		public void onClick(View paramView) {
			int index=Integer.valueOf(paramView.getTag().toString());
			// Taps on stickers that are still downloading are ignored.
			if(arrayStick_Detailed.get(index).isDownLoad){
				
				int[] location = new int[2];
				paramView.getLocationOnScreen(location);
				Log.e("left", "left:" + location[0]);
				
				BooChat_Stick_Detailed chatFilterClass=arrayStick_Detailed.get(index);
				// addChangeListener must have been called before any downloaded item is tapped;
				// the listener gets the view's top-left screen x and y.
				mIBooChatStick_ItemAdapterListener.onsel(index, chatFilterClass,location[0],location[1]);					
			}

		}
	};
	
	
	private void adddownload(int index,View view,String data){
	   boolean isexist=false;	
	   // Duplicates are detected by the data string (the sticker name), not by position.
	   for(int i=0;i<arrayStickdownClass.size();i++){
		   if(arrayStickdownClass.get(i).data.equals(data)){
			   isexist=true;
			   break;
		   }
	   }
	   
	   if(!isexist){
		   StickdownClass stickdownclass=new StickdownClass();
		   stickdownclass.postion=index;
		   stickdownclass.boo_stick_store_img=(SimpleDraweeView)view;
		   stickdownclass.data=data;
		   arrayStickdownClass.add(stickdownclass);
		   
		   // A size of 1 means nothing is in flight, so this item starts at once; otherwise the
		   // handler will reach it later.
		   if(arrayStickdownClass.size()==1){
			   getZipPage(index,view,data);
		   }
	   } 
	}
	
	private void download(){
		if(arrayStickdownClass.size()>0){
			// Takes the last entry, so the newest request goes first. For example, with queue [a,
			// b, c] and a finished, a is removed and c starts next.
			getZipPage(arrayStickdownClass.get(arrayStickdownClass.size()-1).postion,arrayStickdownClass.get(arrayStickdownClass.size()-1).boo_stick_store_img,arrayStickdownClass.get(arrayStickdownClass.size()-1).data);
		}
	}
    
}
