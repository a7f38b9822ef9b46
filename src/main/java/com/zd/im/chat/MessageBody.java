/*
 * Carries the payload of one chat message in public fields: text and extra text, file path, name
 * and size, remote and local URLs, media length, location and an action string. Most accessors are
 * plain field reads and writes, but several getters turn null into an empty string, and
 * getThumbnailUrl picks the local thumbnail over the remote one. Instances cross Android component
 * boundaries as a Parcelable, so writeToParcel and the Parcel constructor must handle the same
 * fields in the same order. CREATOR rebuilds instances through that constructor, and clone gives a
 * shallow field copy.
 */
package com.zd.im.chat;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class MessageBody implements Parcelable,Cloneable
{
  public String body;
  public String extBody;
  public String filePath;
  public String fileName;
  public String fileSize;
  public String remoteUrl;
  public String thumUrl;
  public String localThumUrl;
  public String localUrl;
  /**
   * One value backs both getDuration and getLength, so a media duration and a length share this
   * field.
   */
  public long length;
  public int videoFileLength;
  public boolean sendSrc;
  /**
   * Starts as FAILED for new instances, but can come back null after unparcelling when -1 was
   * written.
   */
  public EMDownloadStatus fileDoloadStatus = EMDownloadStatus.FAILED;
  public double latitude;
  public double longitude;
  public String locationAddress;
  public String action;
  
  public MessageBody() {}
  
  /**
   * Stores the text as body through setMessage, so getBody and getMessage both see it.
   */
  public MessageBody(String message)
  {
    setMessage(message);
  }
  
  public String getAddress()
  {
    return this.locationAddress;
  }
  
  public String getBody()
  {
    return this.body;
  }
  
  public long getDuration()
  {
    return this.length;
  }
  
  public String getExtBody()
  {
    // Returns "" for a null field so callers can use the result without a null check.
    return this.extBody == null ? "" : this.extBody;
  }
  
  public String getFileName()
  {
    return this.fileName;
  }
  
  public String getFilePath()
  {
    return this.filePath;
  }
  
  public String getFileSize()
  {
    return this.fileSize;
  }
  
  public double getLatitude()
  {
    return this.latitude;
  }
  
  public long getLength()
  {
    return this.length;
  }
  
  public String getLocalThumb()
  {
    return this.localThumUrl;
  }
  
  public String getLocalUrl()
  {
    return this.localUrl == null ? "" : this.localUrl;
  }
  
  public String getLocationAddress()
  {
    return this.locationAddress;
  }
  
  public double getLongitude()
  {
    return this.longitude;
  }
  
  public String getMessage()
  {
    // Unlike getBody, which can return null, this substitutes "" for a missing body.
    return this.body == null ? "" : this.body;
  }
  
  public String getRemoteUrl()
  {
    return this.remoteUrl;
  }
  
  public String getThumUrl()
  {
    return this.thumUrl;
  }
  
  public String getThumbnailUrl()
  {
    // TextUtils.isEmpty counts both null and "" as empty. For example, a localThumUrl of "" falls
    // back to thumUrl, which may itself be null.
    return TextUtils.isEmpty(this.localThumUrl) ? this.thumUrl : this.localThumUrl;
  }
  
  public int getVideoFileLength()
  {
    return this.videoFileLength;
  }
  
  public boolean isSendSrc()
  {
    return this.sendSrc;
  }
  
  public void setAction(String action)
  {
    this.action = action;
  }
  
  public void setBody(String body)
  {
    this.body = body;
  }
  
  public void setExtBody(String body)
  {
    this.extBody = body;
  }
  
  public void setFileName(String fileName)
  {
    this.fileName = fileName;
  }
  
  public void setFilePath(String filePath)
  {
    this.filePath = filePath;
  }
  
  public void setFileSize(String fileSize)
  {
    this.fileSize = fileSize;
  }
  
  public void setLatitude(double latitude)
  {
    this.latitude = latitude;
  }
  
  public void setLength(long length)
  {
    this.length = length;
  }
  
  public void setLocalThumUrl(String localThumUrl)
  {
    this.localThumUrl = localThumUrl;
  }
  
  public void setLocalUrl(String localUrl)
  {
    this.localUrl = localUrl;
  }
  
  public void setLocationAddress(String locationAddress)
  {
    this.locationAddress = locationAddress;
  }
  
  public void setLongitude(double longitude)
  {
    this.longitude = longitude;
  }
  
  public void setMessage(String message)
  {
    this.body = message;
  }
  
  public void setRemoteUrl(String remoteUrl)
  {
    this.remoteUrl = remoteUrl;
  }
  
  public void setSendSrc(boolean isSendScr)
  {
    this.sendSrc = isSendScr;
  }
  
  public void setThumUrl(String thumUrl)
  {
    this.thumUrl = thumUrl;
  }
  
  public void setVideoFileLength(int videoFileLength)
  {
    this.videoFileLength = videoFileLength;
  }
  
  /**
   * Returns the same status field that writeToParcel stores as an ordinal.
   */
  public EMDownloadStatus thumbnailDownloadStatus()
  {
    return this.fileDoloadStatus;
  }
  
  public String thumbnailLocalPath()
  {
    return this.localThumUrl;
  }
  
  public String toString()
  {
    // Null fields appear as the text null, so the output shows which parts were set.
    return "MessageBody{body='" + this.body + '\'' + ", extBody='" + this.extBody + '\'' + ", filePath='" + this.filePath + '\'' + ", fileName='" + this.fileName + '\'' + ", fileSize='" + this.fileSize + '\'' + ", remoteUrl='" + this.remoteUrl + '\'' + ", thumUrl='" + this.thumUrl + '\'' + ", localThumUrl='" + this.localThumUrl + '\'' + ", localUrl='" + this.localUrl + '\'' + ", length=" + this.length + ", videoFileLength=" + this.videoFileLength + ", sendSrc=" + this.sendSrc + ", fileDoloadStatus=" + this.fileDoloadStatus + ", latitude=" + this.latitude + ", longitude=" + this.longitude + ", locationAddress='" + this.locationAddress + '\'' + ", action='" + this.action + '\'' + '}';
  }

	@Override
	public int describeContents()
	{
		// No file descriptors are written, so no special contents flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// Each write here must match a read in the Parcel constructor in order and type, or every
		// later field is read from the wrong bytes.
		dest.writeString(this.body);
		dest.writeString(this.extBody);
		dest.writeString(this.filePath);
		dest.writeString(this.fileName);
		dest.writeString(this.fileSize);
		dest.writeString(this.remoteUrl);
		dest.writeString(this.thumUrl);
		dest.writeString(this.localThumUrl);
		dest.writeString(this.localUrl);
		dest.writeLong(this.length);
		dest.writeInt(this.videoFileLength);
		// Parcel has no boolean writer used here, so true goes out as 1 and false as 0, and the
		// read side treats any nonzero byte as true.
		dest.writeByte((byte) (this.sendSrc ? 1 : 0));
		// -1 marks a null status
		dest.writeInt(this.fileDoloadStatus == null ? -1 : this.fileDoloadStatus.ordinal());
		dest.writeDouble(this.latitude);
		dest.writeDouble(this.longitude);
		dest.writeString(this.locationAddress);
		dest.writeString(this.action);
	}

	public MessageBody(Parcel in)
	{
		this.body = in.readString();
		this.extBody = in.readString();
		this.filePath = in.readString();
		this.fileName = in.readString();
		this.fileSize = in.readString();
		this.remoteUrl = in.readString();
		this.thumUrl = in.readString();
		this.localThumUrl = in.readString();
		this.localUrl = in.readString();
		this.length = in.readLong();
		this.videoFileLength = in.readInt();
		this.sendSrc = in.readByte() != 0;
		int tmpFileDoloadStatus = in.readInt();
		// The stored ordinal indexes straight back into values(). For example, 2 gives FAILED, and
		// -1 gives null rather than the FAILED default.
		this.fileDoloadStatus = tmpFileDoloadStatus == -1 ? null : EMDownloadStatus.values()[tmpFileDoloadStatus];
		this.latitude = in.readDouble();
		this.longitude = in.readDouble();
		this.locationAddress = in.readString();
		this.action = in.readString();
	}

	/**
	 * Android looks up this static CREATOR field to rebuild MessageBody objects from a Parcel.
	 */
	public static final Parcelable.Creator<MessageBody> CREATOR = new Parcelable.Creator<MessageBody>()
	{
		@Override
		public MessageBody createFromParcel(Parcel source)
		{
			return new MessageBody(source);
		}

		@Override
		public MessageBody[] newArray(int size)
		{
			// The slots start as null and are filled by the caller.
			return new MessageBody[size];
		}
	};

	@Override
	public Object clone() throws CloneNotSupportedException
	{
		// Object.clone copies field values only, so Strings and the status enum are shared with
		// the original. Implementing Cloneable keeps the call from throwing.
		return super.clone();
	}

	/**
	 * Second reader for action alongside the public field; there is no getAction.
	 */
	public String action()
	{
		return this.action;
	}

	/**
	 * Ordinals are what get parceled (DOWNLOADING 0, SUCCESSED 1, FAILED 2, PENDING 3), so
	 * reordering or inserting constants changes how existing parcels decode.
	 */
	public enum EMDownloadStatus
	{
		DOWNLOADING,
		SUCCESSED,
		FAILED,
		PENDING;

		private EMDownloadStatus()
		{
		}
	}
}
