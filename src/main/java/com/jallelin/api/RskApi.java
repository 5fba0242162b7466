/*
 * Java bridge to a native library that drives a handheld terminal's peripherals: device selection,
 * contact and contactless IC cards, fingerprint and ZG finger-module power, a UHF RFID reader, a
 * barcode scanner and a thermal printer. Each native is a static method returning an int, and the
 * Java helpers treat ERR_SUCCESS as success. The helpers at the end turn strings and bitmaps into
 * the byte buffers the printer natives take. A bitmap can be streamed straight to the printer with
 * PrintBitmap. It can also be sized with PrintSetBitmapWH, uploaded in 256-byte pieces with
 * PrintSetBitmap, and then printed by PrintBitmapCache, so PrintBitmapToCache must run before
 * PrintBitmapCache.
 */
package com.jallelin.api;

import android.graphics.Bitmap;

import java.io.UnsupportedEncodingException;

public class RskApi {

    static {
        // Runs once, when the class is first used; if the library cannot be loaded, an
        // UnsatisfiedLinkError stops class initialization and no method here, native or Java, can
        // be called.
        System.loadLibrary("RskApi");
    }

    /**
     * The Java helpers below return this on success and compare native results with it; for their
     * own size and shape rejections they return 1.
     */
    public final static int ERR_SUCCESS = 0x00;
    public static final int FINGER_BMPSIZE = 93238;

    /**************************************************
     * Device Order
     **************************************************/
    public native static int GetDevice();

    public native static int DeviceSwitch(int iDeviceNo);

    /**************************************************
     * IC Card Order
     **************************************************/
    public native static int ICardFind();

    public native static int ICardSelect();

    public native static int ICardRead(byte[] content, int[] length);

    public native static int ICardSetSerial(String serial);

    public native static int ICardBeep(byte time);

    public native static int ICardReadAll(byte[] content, int[] length);

    public native static int ICardReadAddress(byte[] content, int[] length);

    public native static int ICardOpenPower();

    public native static int ICardClosePower();

    public native static int ICardResetSAM();

    public native static int ICardReadSAM(byte[] content, int[] length);

    public native static int ICardGetSAM();

    public native static int ICardGetVersion(byte[] content, int[] length);

    public native static int ICardOpenPort();

    /**
     * The ICardPicc* and ICardIcc* declarations have the same parameter lists as the Picc* and
     * Icc* declarations further down.
     */
    public native static int ICardPiccOpen();

    public native static int ICardPiccClose();

    public native static int ICardIccDetect(int iDeviceNo);

    public native static int ICardPiccCheck(byte cardtype, byte[] snrcode, byte[] hlta, int[] snrlen);

    public native static int ICardIccReset(int iDeviceNo, byte[] resetdata, int[] rstdatalen);

    public native static int ICardPiccReset();

    public native static int ICardIccCommand(int iDeviceNo, byte[] sendbuffer, int sendlen, byte[] recebuffer, int[] recelen);

    public native static int ICardPiccCommand(byte[] sendbuffer, int sendlen, byte[] recebuffer, int[] recelen);

    public native static int ICardIccClose(int iDeviceNo);

    public native static int ICardPiccHalt();

    public native static int ICardPiccM1ReadBlock(byte blockno, byte[] blockdata, int[] blockdatalen);

    public native static int ICardPiccM1WriteBlock(byte blockno, byte[] blockdata, int datalen);

    public native static int ICardPiccM1Operate(byte mode, byte blockno, byte[] value, byte newblockno);

    public native static int ICardPiccRemove();

    public native static int ICardPiccM1Authority(byte mode, byte blockno, byte[] password, byte[] SerialNo, int serialnolen);

    /**************************************************
     * Icc / Picc Order
     **************************************************/
    public native static int PiccOpen();

    public native static int PiccClose();

    public native static int IccDetect(int iDeviceNo);

    public native static int PiccCheck(byte cardtype, byte[] snrcode, byte[] hlta, int[] snrlen);

    public native static int IccReset(int iDeviceNo, byte[] resetdata, int[] rstdatalen);

    public native static int PiccReset();

    public native static int IccCommand(int iDeviceNo, byte[] sendbuffer, int sendlen, byte[] recebuffer, int[] recelen);

    public native static int PiccCommand(byte[] sendbuffer, int sendlen, byte[] recebuffer, int[] recelen);

    public native static int IccClose(int iDeviceNo);

    public native static int PiccHalt();

    public native static int PiccM1ReadBlock(byte blockno, byte[] blockdata, int[] blockdatalen);

    public native static int PiccM1WriteBlock(byte blockno, byte[] blockdata, int datalen);

    public native static int PiccM1Operate(byte mode, byte blockno, byte[] value, byte newblockno);

    public native static int PiccRemove();

    public native static int PiccM1Authority(byte mode, byte blockno, byte[] password, byte[] SerialNo, int serialnolen);

    /**************************************************
     * Fingerprint Order
     **************************************************/
    public native static int FingerOpenPower();

    public native static int FingerClosePower();

    /**************************************************
     * ZG Finger Order
     **************************************************/
    public native static int ZGOpenPower();

    public native static int ZGClosePower();

    public native static int ZGGetVersion(byte[] fsVer, int[] fsVerLen);

    public native static int ZGCommanGet(int iCommaned);

    public native static int ZGBeep(byte bT);

    public native static int ZGSetTimeOut(int iTime);

    /**************************************************
     * UHF Order
     **************************************************/
    public native static int HeUHFConnect();

    public native static int HeUHFDisconnect();

    public native static int HeUHFInventorySingle(byte[] rfu, byte[] rfudata, int a);

    public native static int HeUHFInventoryStart();

    public native static int HeUHFInventoryGet(byte[] rfu, byte[] rfudata);

    public native static int HeUHFInventoryStop();

    public native static int HeUHFReadData(byte[] rfu, byte[] rfudata);

    public native static int HeUHFWriteData(byte[] rfu, byte[] rfudata);

    public native static int HeUHFSetPower(byte power);

    public native static int HeUHFGetPower(byte[] power);

    public native static int HeUHFSetRegion(byte Region);

    public native static int HeUHFGetRegion(byte[] hegion);

    public native static int HeUHFSetHopFrequency(int[] Fre, byte length);

    public native static int HeUHFGetHopFrequency(int[] Fre, byte[] length);

    /**************************************************
     * Scanner Order
     **************************************************/
    public native static int ScannerSetPort(int iPort);

    public native static int ScannerOpenPower();

    public native static int ScannerStart();

    public native static int ScannerStop();

    public native static int ScannerClosePower();

    /**
     * Scanner's worker thread treats the return value as the number of bytes placed in readbuffer,
     * and any value of zero or below as no data yet.
     */
    public native static int ScannerRead(byte[] readbuffer, int buflen);

    /**************************************************
     * Printer Order
     **************************************************/
    public native static int PrintOpen();

    public native static int PrintClose();

    public native static int PrintInit();

    public native static int PrintSetGray(byte value);

    public native static int PrintSetSpeed(byte value);

    public native static int PrintSetLayout(byte isRight);
    
    public native static int PrintSetDotLine(byte space);

    public native static int PrintSetCharMode(byte mode1, byte mode2);

    public native static int PrintFontSet(byte fonttype);

    public native static int PrintFontMagnify(byte value);
    
    public native static int PrintSetColor(byte value);

    public native static int PrintSetMarginLeft(byte value);

    public native static int PrintSetMarginRight(byte value);

    public native static int PrintSetBarcode(byte type);

    /**
     * Both cache-upload helpers call this first and abort with its status if it is not
     * ERR_SUCCESS, so the dimensions are set before any PrintSetBitmap chunk is sent.
     */
    public native static int PrintSetBitmapWH(int iWidth, int iHeight);

    public native static int PrintSetBitmap(byte[] content, int length);

    /**
     * Besides text, the bitmap helpers use this to send raw printer command sequences.
     */
    public native static int PrintChars(byte[] content, int length);

    public native static int PrintQRWidth(int iWidth);

    public native static int PrintQR(byte[] content, int length);

    public native static int PrintBarcode(byte[] content, byte codelen);

    public native static int PrintDotLines(byte value);

    public native static int PrintDotImage(byte[] content, int length);

    public native static int PrintLine();

    public native static int PrintLines(byte value);

    public native static int PrintBackLines(byte value);
    
    public native static int PrintStatus(byte[] status, int[] iStatusLen);

    //Black Mark
    public native static int PrintBlackOpen(byte isClose);

    public native static int PrintBlackSerch(byte value);
    
    public native static int PrintBlackWidth(byte width);


    /**
     * A null or empty string returns ERR_SUCCESS without touching the device; otherwise the text
     * is encoded as GBK, falling back to the platform default charset if the runtime lacks GBK.
     */
    public static int PrintChars(String msg){
    	if (msg == null || msg.equals(""))
            return ERR_SUCCESS;
    	byte[] value;
    	try {
		    value = msg.getBytes("gbk"); 
		} catch (UnsupportedEncodingException e) {
            value = msg.getBytes();
		}
        return PrintChars(value, value.length);
    }
    
    /**
     * Same null/empty shortcut and GBK-with-fallback encoding as the string PrintChars, but the
     * bytes go to the QR native.
     */
    public static int PrintQR(String msg){
    	if (msg == null || msg.equals(""))
            return ERR_SUCCESS;        
    	byte[] value;
    	try {
			value = msg.getBytes("gbk"); 	
		} catch (UnsupportedEncodingException e) {
            value = msg.getBytes();
		}
        return PrintQR(value, value.length);
    }
    
    /**
     * Rejects images wider than 384 pixels with 1, converts the image with getPrintImg, then sends
     * the result one width-sized slice at a time; returns ERR_SUCCESS whatever the individual
     * PrintChars calls return.
     */
    public static int PrintBitmap(Bitmap image) {
        int width = image.getWidth();
        image.getHeight();
        if(width > 384)
            return 1;
        byte[] printcache = PublicMethod.getPrintImg(image);
        // One buffer is reused for every slice: the 4-byte header stays fixed, and only bytes 4
        // onward are overwritten each pass.
        byte[] chunk = new byte[width+4];
        chunk[0] = 27;
        chunk[1] = 75;
        // Width is sent low byte first; for width 300, byte 2 is 44 and byte 3 is 1, since 300 =
        // 1*256 + 44.
        chunk[2] = (byte)(width % 256);
        chunk[3] = (byte)(width / 256);
        int k = 0;
        while(k < printcache.length) {
          System.arraycopy(printcache, k, chunk, 4, width);
          PrintChars(chunk, chunk.length);
          // Pauses 50 ms between slices; an interrupt is only printed and the loop carries on with
          // the next slice.
          try {
            Thread.sleep(50L);
          } catch (InterruptedException e) {
            e.printStackTrace();
          }
          k += width;
        }
        return ERR_SUCCESS;
    }

    /**
     * Print the bitmap held in the printer cache
     */
    public static int PrintBitmapCache() {
        // Sends a fixed two-byte command that prints whatever PrintBitmapToCache or PrintHexBitmap
        // uploaded; the PrintChars status is discarded and ERR_SUCCESS is always returned.
        PrintChars(new byte[]{27, 76}, 2);
        return ERR_SUCCESS;
    }
    
    /**
     * Uploads an image into the printer cache without printing it; follow with PrintBitmapCache to
     * print.
     */
    public static int PrintBitmapToCache(Bitmap image) {
        int width = image.getWidth();
        int height = image.getHeight();
        if(width > 384)
            return 1;

        // Caps total pixels as well as width: 384x250 = 96000 is accepted, 384x251 returns 1.
        if(width*height > 96000)
            return 1;

        int status = RskApi.PrintSetBitmapWH(width, height);
        
        if(status != ERR_SUCCESS)
            return status;
        byte[] printcache = PublicMethod.getPrintImg(image);
        int k = 0;
        while(k < printcache.length) {
          int chunkLength;
          // Every chunk is 256 bytes except possibly the last; 600 converted bytes go out as 256,
          // 256 and 88.
          if(k+256 > printcache.length) {
              chunkLength = printcache.length - k;
          }
          else
              chunkLength=256;
          byte[] chunk = new byte[chunkLength];
          System.arraycopy(printcache, k, chunk, 0, chunkLength);
          RskApi.PrintSetBitmap(chunk, chunkLength);
          k += 256;
        }
        return ERR_SUCCESS;
    }        
        
    /**
     * Obtain the bitmap
     */
    public static Bitmap GetHexBitmap(byte[] bbytFinger, int width, int height) {
        // Rows are counted as width/8 bytes, so the width must be a multiple of 8 and the input at
        // least width/8*height bytes long, otherwise null comes back; 64x48 needs 384 bytes.
        if(width%8!=0)
            return null;
        int size=width/8*height;
        if(size>bbytFinger.length)
            return null;
        return PublicMethod.HexToImg(bbytFinger, width, height);
    }
    
    /**
     * Print bitmap
     */
    static int PrintHexBitmap(byte[] bbytFinger, int width, int height) {
        // Package-private variant of the cache upload for raw row data; every rejected shape
        // returns 1.
        if(width>300 || height>300)//Limit bitmap size
            return 1;
      // With the 300 cap, the widest accepted width is 296, because 300 % 8 is 4; 296x300 needs
      // 37*300 = 11100 input bytes.
      if(width%8!=0)
            return 1;
        int size=width/8*height;
        if(size>bbytFinger.length)
            return 1;
        int status = RskApi.PrintSetBitmapWH(width, height);
        if(status != ERR_SUCCESS)
            return status;
        int chunkLength;
        // Raw bytes are converted by getHexImg and then uploaded in the same 256-byte chunking as
        // PrintBitmapToCache.
        byte[] printcache=PublicMethod.getHexImg(bbytFinger, width, height);
        int k = 0;
        while(k < printcache.length) {
          if(k+256 > printcache.length) {
              chunkLength = printcache.length - k;
          }
          else
              chunkLength=256;
          byte[] chunk = new byte[chunkLength];
          System.arraycopy(printcache, k, chunk, 0, chunkLength);
          // Unlike the upload loop in PrintBitmapToCache, this stops at the first chunk whose
          // status is not ERR_SUCCESS and returns that status.
          status = RskApi.PrintSetBitmap(chunk, chunkLength);
          if(status != ERR_SUCCESS)
              return status;
          k += 256;
        }
        return ERR_SUCCESS;
    }
    
}
