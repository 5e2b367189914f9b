package com.brivono.fs.trframework;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * TROwner represents an owner record with its contact details, a cached logo file and cached image files.
 */
public final class TROwner implements Parcelable
{
    /**
     * Implement the Parcelable.Creator
     */
    public static final Parcelable.Creator<TROwner> CREATOR = new Parcelable.Creator<TROwner>()
    {
		@Override
		public TROwner createFromParcel(Parcel source) 
		{
			return new TROwner(source);
		}

		@Override
		public TROwner[] newArray(int size) 
		{
			return new TROwner[size];
		}
    };
    
    private long id;
    private String name;
    private String systemCode;
    private String address;
    private String webUrl;
    private String email;
    private String phone;
    /**
     * Boxed, so the value may be null, as it is after the no-arg constructor.
     */
    private Boolean inventoryOwner;
    private Boolean meteringRequired;
    private String logoPath;
    /**
     * Maps image name to cached file path. Both fill paths skip null paths.
     */
    private final HashMap<String, String> imagePaths = new HashMap<String, String>();
    
    /**
     * <p>Delete the cached image file for the given image name.</p>
     * 
     * @param bitmapName The string key for the image to be deleted.
     */
    public final void deleteImage(String bitmapName)
    {
        // The entry stays in the map; only the file is deleted.
    	if(imagePaths.containsKey(bitmapName))
    	{
    		// An unknown name does nothing. The map entry is kept, so loadImage later returns null
    		// for a deleted file.
    		String filePath = imagePaths.get(bitmapName);
    		deleteFile(filePath);
    	}
    }
    
    /**
     * Delete the cached logo file for this owner.
     */
    public final void deleteLogo()
    {
    	deleteFile(logoPath);
    }
    
    /**
     * Delete the named file.
     * 
     * @param filePath Name of file to delete    
     */
	private void deleteFile(String filePath)
	{
		try
		{
			// new File(null) throws NullPointerException, and the catch below logs it. So
			// deleteLogo with no logo path logs an exception instead of throwing.
			File file = new File(filePath);
	    	// delete() returns false for a missing file instead of throwing; the result is only
	    	// logged.
	    	boolean result = file.delete();
	    	Logger.logMessage(TROwner.class, "deleteFile", "delete file " + file.getAbsolutePath() + " returned " + result);
		}
		catch(Exception err)
		{
			Logger.logException(TROwner.class, "deleteFile", err);
		}
	}
    
    /**
     * Get the address of the owner.
     * 
     * @return Owner address.
     */
    public final String getAddress()
    {
    	return address;
    }
    
    /**
     * Get the email address of the owner.
     * 
     * @return The owner's email address.
     */
    public final String getEmail()
    {
    	return email;
    }
    
    /**
     * Get the owner ID.
     * 
     * @return Owner ID.
     */
    public long getId()
    {
    	return id;
    }
    
    /**
     * Get a copy of the image names that are used to fetch images associated with the owner.
     * 
     * @return Image Names.
     */
    public final ArrayList<String> getImageNames()
    {
    	// A fresh list, so callers cannot change the map through it. The order follows HashMap and
    	// is not fixed.
    	ArrayList<String> imageNames = new ArrayList<String>();
    	imageNames.addAll(imagePaths.keySet());
    	return imageNames;
    }
    
    /**
     * Flag indicating if this is an inventory owner.
     * 
     * @return The inventory owner flag.
     */
    public Boolean getInventoryOwner()
    {
    	return inventoryOwner;
    }
    
    /**
     * Indicates if metering is required.
     * 
     * @return - true - Required.  -false - Not required.
     */
    public Boolean getMeteringRequired()
    {
    	return meteringRequired;
    }
    
    /**
     * The Owner's name.
     * 
     * @return The Owner's name.
     */
    public final String getName()
    {
    	return name;
    }
    
    /**
     * The owner's phone number.
     * 
     * @return The owner's phone number.
     */
    public final String getPhone()
    {
    	return phone;
    }
    
    /**
     * The owner's system code.
     * 
     * @return The owner's system code.
     */
    public final String getSystemCode()
    {
    	return systemCode;
    }
    
    /**
     * The owner's web URL.  
     * 
     * @return The owner's web URL.
     */
    public final String getWebUrl()
    {
    	return webUrl;
    }
        
    /**
     * Invalidate an image that is no longer to be kept.
     * 
     * @param bitmapName The image to invalidate.
     */
    public final void invalidateImage(String bitmapName)
    {
    	// This does not touch the cached file or imagePaths; deleteImage removes the file.
    	BrokerManager.getInstance().clearOwnerPhotoUpdate(this.id, bitmapName);
    }
    
    /**
     * Invalidate the owner logo.
     */
    public final void invalidateLogo()
    {
    	BrokerManager.getInstance().clearOwnerLogoUpdate(this.id);
    }
    
    /**
	 * Load the requested image bitmap for the given key value.  Call getImageNames to get the valid image names.
	 * 
	 * @param bitmapName The key of the image that you want to get.
	 * @return An instance of the desired bitmap or null if the bitmap could not be loaded.
     */
    public final Bitmap loadImage(String bitmapName)
    {
    	Bitmap bitmap = null;
    	try
    	{
	    	if(imagePaths.containsKey(bitmapName))
	    	{
	    		String imgFilePath = imagePaths.get(bitmapName);
	    		if(imgFilePath != null)
	    		{
	    			Logger.logMessage(TROwner.class, "loadImage", "Loading bitmap for owner image: " + bitmapName + ", filepath: " + imgFilePath);
	    			// decodeFile returns null when the file is missing or cannot be decoded. Other
	    			// exceptions are caught below, so callers only ever see a bitmap or null.
	    			bitmap = BitmapFactory.decodeFile(imgFilePath);
	    			if(bitmap == null)
	    			{
	    				Logger.logMessage(TROwner.class, "loadImage", "Unable to load image for: " + bitmapName );
	    			}
	    		}
	    	}
    	}
    	catch(Exception err)
    	{
    		Logger.logException(TROwner.class, "loadImage", err);
    	}
    	return bitmap;
    }
    
    /**
	 * Load the stored logo bitmap if one has been set, otherwise return a null reference.
	 * 
	 * @return Bitmap  An instance of the desired bitmap or null if the logo could not be loaded.
     */
	public final Bitmap loadLogo()
    {
		Bitmap bitmap = null;
		try
		{
	    	// A null path means no logo and gives a null bitmap.
	    	if(logoPath != null)
	    	{
	    		bitmap = BitmapFactory.decodeFile(logoPath);
	    	}
		}
		catch(Exception err)
		{
			Logger.logException(TROwner.class, "loadLogo", err);
		}
		return bitmap;
    }
    
    @Override
    public String toString()
    {
        String str;

        try
        {
            // Locale.US keeps %d digits the same on every device locale. Null Boolean flags print
            // as "null".
            str = String.format(Locale.US, "Id: %d, Name: %s, SystemCode: %s, Address: %s, WebUrl: %s, Email: %s, Phone: %s, IsInventoryOwner: %s, Meteringrequired: %s",
                    getId(), getName(), getSystemCode(), getAddress(), getWebUrl(), getEmail(), getPhone(), getInventoryOwner(), getMeteringRequired());
        }
        catch (Exception e)
        {
            // Falls back to the default identity string if formatting fails.
            str = super.toString();
        }

        return str;
    }

    @Override
    public int describeContents()
    {
        // The parcel holds only a string, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The whole object travels through the parcel as one JSON string, which the Parcel
        // constructor reads back through fromJson. A new field must be added to toJson, fromJson
        // and JsonKey, or it is lost when the object is parcelled.
        dest.writeString(toJson().toString());
    }

    // internal constructor
    TROwner(OwnerData od)
    {
        this.id = od.getId();
        this.name = od.getName();
        this.systemCode = od.getSystemCode();
        this.address = od.getAddress();
        this.webUrl = od.getWebUrl();
        this.email = od.getEmail();
        this.phone = od.getPhone();
        this.inventoryOwner = od.getInventoryOwner();
        this.meteringRequired = od.getMeteringRequired();

        // internal fields
        this.logoPath = BinaryFileStore.getFilePath(od.getLogoKey());
        imagePaths.clear();

        ArrayList<ImageRecord> images = od.images;
        if (images != null)
        {
            for (ImageRecord record : images)
            {
                String fp = BinaryFileStore.getFilePath(record.getFileKey());

                // An image whose file key gives no path is left out, so getImageNames lists only
                // images that have a cached path.
                if (fp != null)
                {
                    imagePaths.put(record.name, fp);
                }
            }
        }
    }

    JSONObject toJson()
    {
        JSONObject jo = new JSONObject();

        JsonUtils.safePut(jo, JsonKey.id, id);
        JsonUtils.safePut(jo, JsonKey.name, name);
        JsonUtils.safePut(jo, JsonKey.systemCode, systemCode);
        JsonUtils.safePut(jo, JsonKey.address, address);
        JsonUtils.safePut(jo, JsonKey.webUrl, webUrl);
        JsonUtils.safePut(jo, JsonKey.email, email);
        JsonUtils.safePut(jo, JsonKey.phone, phone);
        JsonUtils.safePut(jo, JsonKey.IsInventoryOwner, inventoryOwner);
        JsonUtils.safePut(jo, JsonKey.MeteringRequired, meteringRequired);
        JsonUtils.safePut(jo, JsonKey.logoPath, logoPath);

        JSONArray arr = new JSONArray();
        JSONObject obj;

        for (Map.Entry<String, String> entry : imagePaths.entrySet())
        {
            obj = new JSONObject();

            // These literal keys must match the ones fromJson reads back.
            JsonUtils.safePut(obj, "key", entry.getKey());
            JsonUtils.safePut(obj, "val", entry.getValue());
            arr.put(obj);
        }

        JsonUtils.safePut(jo, JsonKey.images, arr);

        return jo;
    }

    /**
     * Leaves every field at its default; fromJson fills it afterwards.
     */
    TROwner()
    {
    }

    private TROwner(Parcel source)
    {
        // If the string does not parse, fromJson is skipped and the instance keeps its defaults:
        // id 0, null fields and no images.
        JSONObject jo = JsonUtils.parseJsonObject(source.readString());

        if (jo != null)
        {
            fromJson(jo);
        }
    }

    void fromJson(JSONObject jo)
    {
        this.id = JsonUtils.safeGetLong(jo, JsonKey.id.name());
        this.name = JsonUtils.safeGetString(jo, JsonKey.name.name());
        this.systemCode = JsonUtils.safeGetString(jo, JsonKey.systemCode.name());
        this.address = JsonUtils.safeGetString(jo, JsonKey.address.name());
        this.webUrl = JsonUtils.safeGetString(jo, JsonKey.webUrl.name());
        this.email = JsonUtils.safeGetString(jo, JsonKey.email.name());
        this.phone = JsonUtils.safeGetString(jo, JsonKey.phone.name());
        this.inventoryOwner = JsonUtils.safeGetBoolean(jo, JsonKey.IsInventoryOwner.name());
        this.meteringRequired = JsonUtils.safeGetBoolean(jo, JsonKey.MeteringRequired.name());
        this.logoPath = JsonUtils.safeGetString(jo, JsonKey.logoPath.name());

        ArrayList<JSONObject> arr;

        arr = JsonUtils.toJsonObjectList(JsonUtils.safeGetJsonArray(jo, JsonKey.images.name()));
        // Clearing first means calling fromJson on an existing instance replaces its images rather
        // than merging them.
        imagePaths.clear();

        if (arr != null)
        {
            String key, val;
            for (JSONObject jobj : arr)
            {
                key = JsonUtils.safeGetString(jobj, "key");
                val = JsonUtils.safeGetString(jobj, "val");

                // An image entry missing its key or its value is dropped, so every map value is
                // non-null.
                if ((key != null) && (val != null))
                {
                    imagePaths.put(key, val);
                }
            }
        }
    }

    /**
     * The constant names are the JSON keys on both sides. toJson passes the constants and fromJson
     * passes name(), so renaming a constant changes the key in both places.
     */
    private enum JsonKey
    {
        id,
        name,
        systemCode,
        address,
        webUrl,
        email,
        phone,
        IsInventoryOwner,
        MeteringRequired,
        logoPath,
        images,
    }
}
