/*
 * Supplies the rows of ImageSource's list. Built-in images of a built-in emotion appear as
 * resource icons with labels like "Default Anger 1", and every other row appears as a file name
 * with its media store thumbnail. The constructor does the heavy work once: it looks up thumbnails
 * and appends one tick per new row to ImageSource.selectedItem. getView then binds the rows and
 * lets each checkbox flip its tick in that shared list, which ImageSource's Done button reads.
 */
package com.syvanex.letgo.file;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvanex.letgo.R;
import com.syvanex.letgo.util.ConstantUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class ListViewCustomAdapter extends BaseAdapter{

	public Activity context;
	public LayoutInflater inflater;
	public String[] defaultImage = new String[ConstantUtil.NO_OF_EMOTIONS_IMAGES];
	public  String[] path;
	public  Integer[] image;
	public int emotionValue;
	public String emotionName;
	public boolean[] check;
	public  ArrayList<Bitmap> thumbnail = new ArrayList<Bitmap>();
	
	public ListViewCustomAdapter(Activity context, String[] path, Integer[] image, int emotionValue, boolean[] check) {
		super();
		this.context = context;
		this.path = path;
		this.image = image;
		this.emotionValue = emotionValue;
		this.check = check;
		setEmotionName();
		// Labels are 1-based: index 0 reads "Default Anger 1" for emotion 1.
		for(int i=0;i<ConstantUtil.NO_OF_EMOTIONS_IMAGES;i++)
			defaultImage[i] = "Default " +emotionName+" "+(i+1);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID};
        // Scans every image on external media, and isInDatabase checks each one against all rows,
        // so the cost grows with the device's image count times the number of rows.
        Cursor imagecursor = this.context.managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, MediaStore.Images.Media._ID);
        int image_column_index = imagecursor.getColumnIndex(MediaStore.Images.Media._ID);
        int count = imagecursor.getCount();
        // thumbnail holds one entry per row of path: the micro thumbnail of its media image, or
        // null where the media store has none (a built-in row, or a file no longer there).
        thumbnail.addAll(Collections.nCopies(path.length, (Bitmap) null));
        for (int i = 0; i < count; i++) {
            imagecursor.moveToPosition(i);
            int id = imagecursor.getInt(image_column_index);
            int dataColumnIndex = imagecursor.getColumnIndex(MediaStore.Images.Media.DATA);
            String imagePath = imagecursor.getString(dataColumnIndex);
            // A match puts the thumbnail at the first row with the same path; if a path is listed
            // twice, only its first row gets the thumbnail.
            if(isInDatabase(imagePath))
            {
            	thumbnail.set(Arrays.asList(path).indexOf(imagePath), MediaStore.Images.Thumbnails.getThumbnail(
            		this.context.getContentResolver(), id, MediaStore.Images.Thumbnails.MICRO_KIND, null));
            }
        }
        // One tick per row up front, so rows never bound still count: built-in rows as stored,
        // custom rows ticked; ticks already made (before a Browse) stay.
        for (int i = ImageSource.selectedItem.size(); i < path.length; i++)
            ImageSource.selectedItem.add(emotionValue > ConstantUtil.NO_OF_EMOTIONS || i >= ConstantUtil.NO_OF_EMOTIONS_IMAGES || check[i]);
	}
	
	/**
	 * True when imgPath equals one of the rows' paths, found by a linear scan.
	 */
	public boolean isInDatabase(String imgPath)
	{
		for(int i=0;i<this.path.length;i++)
		{
			if(this.path[i].equals(imgPath))
				return true;
		}
		return false;
	}

	@Override
	public int getCount() {
		return path.length;
	}

	/**
	 * Rows carry no item object; clicks reach ImageSource with the row position instead.
	 */
	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}
	/**
	 * Leaves emotionName null for values outside 1 to 4; those emotions show no built-in rows, so
	 * their labels go unused.
	 */
	public void setEmotionName ()
	{
		if(emotionValue ==1)
			emotionName="Anger";
		else if(emotionValue==2)
			emotionName="Stress";
		else if(emotionValue ==3)
			emotionName="Lazy";
		else if(emotionValue==4)
			emotionName="Sad";
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		
		// A recycled row reuses its cached ViewHolder, so each inflated row looks up its views
		// only once.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.list_item, null);
			viewHolder.imgViewLogo = (ImageView) convertView.findViewById(R.id.imgViewLogo);
			viewHolder.txtViewTitle = (TextView) convertView.findViewById(R.id.txtViewTitle);
			viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.itemCheckBox);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The checkbox id is reset to the row on every bind, so a recycled checkbox flips the tick
		// of the row it now shows, not the row it was made for.
		viewHolder.checkBox.setId(position);
		
		viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				CheckBox cb = (CheckBox) v;
				int id = cb.getId();
				// Flips the shared tick and the box together; ImageSource reads the list only when
				// Done is pressed.
				if (ImageSource.selectedItem.get(id)) {
					cb.setChecked(false);
					ImageSource.selectedItem.set(id, false);
				} else {
					cb.setChecked(true);
					ImageSource.selectedItem.set(id, true);
				}
			}
		});

	
		// A bind shows the row's tick from ImageSource.selectedItem, so a rebind keeps it.
		if(emotionValue<=ConstantUtil.NO_OF_EMOTIONS)
		{
			// Positions below NO_OF_EMOTIONS_IMAGES are built-in rows, shown from image and
			// defaultImage at the same index.
			if(position>=ConstantUtil.NO_OF_EMOTIONS_IMAGES)
			{
				// Custom rows follow the eight built-ins, each shown with its own thumbnail.
				viewHolder.imgViewLogo.setImageBitmap(thumbnail.get(position));
				viewHolder.txtViewTitle.setText(path[position].substring(path[position].lastIndexOf("/")+1));
			}
			else
			{
				viewHolder.imgViewLogo.setImageResource(image[position]);
				viewHolder.txtViewTitle.setText(defaultImage[position]);
			}
		}
		else
		{
			viewHolder.imgViewLogo.setImageBitmap(thumbnail.get(position));
			viewHolder.txtViewTitle.setText(path[position].substring(path[position].lastIndexOf("/")+1));
		}
		viewHolder.checkBox.setChecked(ImageSource.selectedItem.get(position));
		viewHolder.id = position;

		return convertView;
	}
	
	/**
	 * Holds a row's child views in the row's tag.
	 */
	public static class ViewHolder {
		TextView txtViewTitle;
		TextView txtViewDescription;
		ImageView imgViewLogo;
		CheckBox checkBox;
		int id;
	}

}
