/*
 * Lets the user pick a file below a folder on the SD card and returns its absolute path to the
 * caller. onCreate creates and lists the start folder. fill builds the list: sorted folders first,
 * then sorted files, with a ".." entry on top. Clicking a folder or ".." refills the list from
 * that entry's path. Clicking any other entry ends the activity with the path in the "path" extra.
 * Folder rows are told apart from file rows only by their description text, which equals a fixed
 * resource label.
 */
package elsalor.android.spritrechner.filechooser;

import android.app.ListActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import elsalor.android.spritrechner.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class FileChooser extends ListActivity {
  private File currentDir;
  private FileArrayAdapter adapter;
    
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    // We assume that the CardSD will be mounted under /sdcard.
    currentDir = new File("/sdcard/Spritrechner");
    // Create the "Spritrechner" folder if it does not exist yet.
    currentDir.mkdirs();
    fill(currentDir);
  }
  /**
   * When listFiles returns null, the old list and title stay as they were and only a log line is
   * written.
   */
  private void fill(File f)
  {
    try{      	
		File[]dirs = f.listFiles();
		if(dirs != null)
		{
	    	 this.setTitle(this.getResources().getText(R.string.fileChoCurrentDir) + " " + f.getName());
	       List<Option>dir = new ArrayList<Option>();
	       List<Option>fls = new ArrayList<Option>();
	       
	       for(File ff: dirs)
	       { 
	    	   if(ff.isDirectory())
	    	   {
	    		   dir.add(new Option(ff.getName(),this.getResources().getText(R.string.fileChoFolder).toString(),ff.getAbsolutePath()));
	    	   }
	    	   else
	    	   {	    		   
	    		   // A file row's description is its medium-format modification date plus a
	    		   // rounded-down size from fileSizeConverter.
	    		   fls.add(new Option(ff.getName(),DateFormat.getMediumDateFormat(getBaseContext()).format(new Date(ff.lastModified())) + " - " + fileSizeConverter(ff.length()),ff.getAbsolutePath()));
	    	   }	    	   
	       }
	       
	       Collections.sort(dir);
	       Collections.sort(fls);
	       // Files are appended after folders, so folders stay on top whatever Option's ordering
	       // is.
	       dir.addAll(fls);
	       
	       // ".." is left out only where the folder's name is "sdcard", compared
	       // case-insensitively.
	       if(!f.getName().equalsIgnoreCase("sdcard"))
	         dir.add(0,new Option("..",this.getResources().getText(R.string.fileChoParentDirectory).toString(),f.getParent()));
	         
	       adapter = new FileArrayAdapter(this,R.layout.filechooseractivity,dir);
	       this.setListAdapter(adapter); 
		}
		else
		{
			Log.e("FileChooser","Directory could not be opened.");
		}
    }
    catch(Resources.NotFoundException ex)
    {
    	Log.e("FileChooser","ResourcesNotFoundException catched.");
    }
    catch(SecurityException ex)
    {
    	Log.e("FileChooser","SecurityException catched. No access to SD-Card?");
    }
  }
  
  @Override
  protected void onListItemClick(ListView l, View v, int position, long id) {
    super.onListItemClick(l, v, position, id);
    Option o = adapter.getItem(position);
    // An entry counts as a folder when its description equals the folder label or the
    // parent-directory label.
    if(o.getData().equalsIgnoreCase(this.getResources().getText(R.string.fileChoFolder).toString())||o.getData().equalsIgnoreCase(this.getResources().getText(R.string.fileChoParentDirectory).toString()))
    {
        currentDir = new File(o.getPath());
        fill(currentDir);
    }
    else
    {
    	onFileClick(o);
    }
  }
    
  private void onFileClick(Option o)
  {
	  Intent resultData = new Intent();
	  resultData.putExtra("path", o.getPath());
	  setResult(RESULT_OK,resultData);
	  finish();
  }
  
  /**
   * Each unit is used until the size reaches three of the next unit, with integer division: 2048
   * gives "2048B", 5000 gives "4KB", 5000000 gives "4MB".
   */
  private String fileSizeConverter(long bytes)
  {
	  if(bytes < 3*1024)
		  return bytes + "B";
	  else if(bytes < 3*1024*1024)
		  return bytes/1024 + "KB";
	  else if(bytes < 3L*1024L*1024L*1024L)
		  return bytes/(1024*1024) + "MB";
	  else
		  return bytes/(1024*1024*1024) + "GB";  
  }
}
