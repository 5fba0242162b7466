/*
 * A holder for one list row: four text columns and a colour, all Strings that stay null until set.
 * There is only the default constructor.
 */
package cn.brivitro.supplies.modle;

/**
 * 列表一行：扫描记录、扫描统计等列表的四列文字与行颜色
 */
public class ListViewItemModle {
    private String one;
    private String two;
    private String three;
    private String four;
    /**
     * The colour is kept as text; its format is not checked here.
     */
    private String color;

    public String getOne() {
        return one;
    }

    public void setOne(String one) {
        this.one = one;
    }

    public String getTwo() {
        return two;
    }

    public void setTwo(String two) {
        this.two = two;
    }

    public String getThree() {
        return three;
    }

    public void setThree(String three) {
        this.three = three;
    }

    public String getFour() {
        return four;
    }

    public void setFour(String four) {
        this.four = four;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
