/*
 * Static wrappers over RskApi's UHF natives that turn raw reader buffers into UHFEpc and
 * UHFBlockInfo fields. The inventory methods take a tag buffer plus a one-byte length, check the
 * length, then derive RSSI, PC and EPC from fixed offsets. ReadData and WriteData pack the string
 * fields of a UHFBlockInfo into the same binary request before calling the native. A length check
 * failure returns 1, and any other outcome passes the native status through unchanged.
 */
package com.jallelin.api;

public class UHFReader {

    /**
     * Open UHF
     */
    public static int Connect() {
        return RskApi.HeUHFConnect();
    }

    /**
     * Close UHF
     */
    public static int Disconnect() {
        return RskApi.HeUHFDisconnect();
    }

    /**
     * UHF single read
     */
    public static int InventorySingle(UHFEpc epc, int iMode) {
        // The native fills rfu with the tag reply and rfudata[0] with its length, which drives
        // every offset below.
        byte[] rfu = new byte[100];
        byte[] rfudata = new byte[1];
        int status = RskApi.HeUHFInventorySingle(rfu, rfudata, iMode);
        if (status == RskApi.ERR_SUCCESS) {
            // The epc object is left untouched when the length is rejected.
            if (!isValidEpcLength(rfudata[0], rfu.length))
                return 1;
            // RSSI is a little-endian 16-bit signed value taken from the two bytes ending one
            // before the reported length, then divided by 10; bytes 0x38, 0xFF give 0xFF38 = -200,
            // so rssi becomes "-20".
            epc.rssi = (short) ((short) ((rfu[rfudata[0] - 3] & 0xFF) | (short) (rfu[rfudata[0] - 2]) << 8) / 10) + "";
            // The PC comes from the first two bytes; the EPC hex starts at offset 2, just after
            // the PC.
            epc.pc = PublicMethod.bytesToHexString(rfu, 0, 2);
            epc.epc = PublicMethod.bytesToHexString(rfu, 2, rfudata[0] - 3);
        }
        return status;
    }

    /**
     * Start Read（multi-read）
     */
    public static int InventoryStart() {
        return RskApi.HeUHFInventoryStart();
    }

    /**
     * Get
     */
    public static int InventoryGet(UHFEpc epc) {
        // Parses the reply exactly like InventorySingle, from the buffer filled by the multi-read
        // native.
        byte[] rfu = new byte[100];
        byte[] rfudata = new byte[1];
        int status = RskApi.HeUHFInventoryGet(rfu, rfudata);
        if (status == RskApi.ERR_SUCCESS) {
            if (!isValidEpcLength(rfudata[0], rfu.length))
                return 1;
            epc.rssi = (short) ((short) ((rfu[rfudata[0] - 3] & 0xFF) | (short) (rfu[rfudata[0] - 2]) << 8) / 10) + "";
            epc.pc = PublicMethod.bytesToHexString(rfu, 0, 2);
            epc.epc = PublicMethod.bytesToHexString(rfu, 2, rfudata[0] - 3);
        }
        return status;
    }

    /**
     * Stop Read
     */
    public static int InventoryStop() {
        return RskApi.HeUHFInventoryStop();
    }

    private static boolean isValidEpcLength(int length, int bufferLength) {
        // length >= 3 keeps index length-3 non-negative, and length-2 < bufferLength keeps index
        // length-2 inside rfu; because rfudata[0] is a signed byte, reported lengths above 127
        // arrive negative and are rejected.
        return length >= 3 && length - 2 < bufferLength;
    }

    /**
     * read data
     */
    public static int ReadData(UHFBlockInfo blockinfo) {
        // Request layout: 4 bytes of ap, 1 byte mbby, 2 bytes offby and 2 bytes lenby, then 4
        // bytes of databy, then 1 byte mb, 2 bytes off and 2 bytes len. Multi-byte fields are
        // big-endian, so offby 300 becomes 0x01, 0x2C. Numeric fields must be decimal, or
        // Integer.parseInt throws NumberFormatException.
        int status;

        byte[] rfu = new byte[256];
        byte[] rfudata = new byte[256];

        // ap must decode to at least four bytes, or arraycopy throws.
        System.arraycopy(PublicMethod.hexStringToBytes(blockinfo.ap), 0, rfu, 0, 4);

        byte index = 4;

        rfu[index++] = (byte) Integer.parseInt(blockinfo.mbby);

        int value = Integer.parseInt(blockinfo.offby);
        rfu[index++] = (byte) (value >> 8);
        rfu[index++] = (byte) value;

        int value2 = Integer.parseInt(blockinfo.lenby);
        rfu[index++] = (byte) (value2 >> 8);
        rfu[index++] = (byte) (value2);

        // Copies lenby bytes of databy into the request, while the cursor always advances by four.
        System.arraycopy(PublicMethod.hexStringToBytes(blockinfo.databy), 0, rfu, index, value2);
        index += 4;

        rfu[index++] = (byte) Integer.parseInt(blockinfo.mb);

        value = Integer.parseInt(blockinfo.off);
        rfu[index++] = (byte) (value >> 8);
        rfu[index++] = (byte) value;

        value = Integer.parseInt(blockinfo.len);
        rfu[index++] = (byte) (value >> 8);
        // This last byte is written without advancing index, since nothing follows it.
        rfu[index] = (byte) (value);

        status = RskApi.HeUHFReadData(rfu, rfudata);
        if (status == RskApi.ERR_SUCCESS)
            blockinfo.data = PublicMethod.bytesToHexString(rfudata, 0, value * 2);
        return status;
    }

    /**
     * write data
     */
    public static int WriteData(UHFBlockInfo blockinfo) {
        byte[] rfu = new byte[256];
        // Here the second buffer carries the payload from blockinfo.data to the reader; in
        // ReadData it receives the reply.
        byte[] rfudata = PublicMethod.hexStringToBytes(blockinfo.data);

        System.arraycopy(PublicMethod.hexStringToBytes(blockinfo.ap), 0, rfu, 0, 4);

        byte index = 4;

        rfu[index++] = (byte) Integer.parseInt(blockinfo.mbby);

        int value = Integer.parseInt(blockinfo.offby);
        rfu[index++] = (byte) (value >> 8);
        rfu[index++] = (byte) value;

        int value2 = Integer.parseInt(blockinfo.lenby);
        rfu[index++] = (byte) (value2 >> 8);
        rfu[index++] = (byte) (value2);

        byte[] databy = PublicMethod.hexStringToBytes(blockinfo.databy);
        // Unlike ReadData, the whole decoded databy is copied, but the cursor still advances by
        // only four.
        System.arraycopy(databy, 0, rfu, index, databy.length);
        index += 4;

        rfu[index++] = (byte) Integer.parseInt(blockinfo.mb);

        value = Integer.parseInt(blockinfo.off);
        rfu[index++] = (byte) (value >> 8);
        rfu[index++] = (byte) value;

        value = Integer.parseInt(blockinfo.len);
        rfu[index++] = (byte) (value >> 8);
        rfu[index] = (byte) (value);

        return RskApi.HeUHFWriteData(rfu, rfudata);
    }

    /**
     * Set power
     */
    public static int SetPower(byte power) {
        return RskApi.HeUHFSetPower(power);
    }

    /**
     * Get power
     */
    public static int GetPower(byte[] power) {
        return RskApi.HeUHFGetPower(power);
    }

    /**
     * Set Region
     */
    public static int SetRegion(byte Region) {
        return RskApi.HeUHFSetRegion(Region);
    }

    /**
     * Get Region
     */
    public static int GetRegion(byte[] Region) {
        return RskApi.HeUHFGetRegion(Region);
    }
}
