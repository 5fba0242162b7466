/*
 * A response holder for a key and a time; only the key has a getter.
 */
package cn.brivitro.supplies.modle.response;

/**
 * 获取KEY返回对象
 *
 */
public class RepZTOKeyVo {
    private String key;
    private String time;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
