/*
 * Supplies list items that each carry an image reference, two text lines, a time and a relative
 * file path. Implementing MultiItemEntity lets a multi-type adapter place these items, and
 * Serializable lets one be passed whole between components. The two static factories each build a
 * new list of thirty entries on every call. getData fills titles and quoted lines for files under
 * a1/, while getData2 sets only the file paths under b2/. The time field stays empty in both
 * lists.
 */
package com.video.film.tv.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Every field is a String, so serializing an instance needs no extra handling beyond the default.
 */
public class ArticleModel implements MultiItemEntity, Serializable {
    /**
     * Empty in every entry except one in getData, so any view binding it must handle an empty
     * value.
     */
    public String img;
    /**
     * In getData this is the heading shown for the entry; two entries share the same heading, so
     * it cannot serve as a key.
     */
    public String title;
    /**
     * Holds the quoted line in getData and is empty throughout getData2.
     */
    public String title2;
    public String time;
    /**
     * Relative path whose folder prefix, a1/ or b2/, tells which factory list the entry came from;
     * it is the only field that is unique across each list.
     */
    public String filePath;

    /**
     * Stores all five arguments as given, with no null or empty checks; all five are Strings, so
     * swapping two of them at a call site still compiles and goes unnoticed.
     */
    public ArticleModel(String img, String title, String title2, String time, String filePath) {
        this.img = img;
        this.title = title;
        this.title2 = title2;
        this.time = time;
        this.filePath = filePath;
    }

    /**
     * Returns 0 for every instance, so a multi-type adapter treats all articles as one layout; a
     * second layout would need a distinct value returned here.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    /**
     * Position i in the returned list maps to file a1/t(i+1).txt; for example, index 0 is
     * a1/t1.txt and index 29 is a1/t30.txt. A new ArrayList is made per call, so callers may
     * change it without touching other callers.
     */
    public static List<ArticleModel> getData() {
        List<ArticleModel> list = new ArrayList<>();
        list.add(new ArticleModel("", "夏洛特烦恼", "“大爷，楼上322住的是马冬梅家吧？”", "", "a1/t1.txt"));
        list.add(new ArticleModel("", "楼外楼", "“我们来抓捕要犯 周树人！”", "", "a1/t2.txt"));
        list.add(new ArticleModel("", "人民的名义", "“秘书长，外语得学呀。我也想学外语，多学一门好啊”", "", "a1/t3.txt"));
        list.add(new ArticleModel("", "无名之辈", "“接下来应该怎么做，等那批货一出手，拿钱把装备更新，摩托车、头盔，子弹枪、老子整把AK，给你弄把来福，做大做强，再创辉煌！”", "", "a1/t4.txt"));
        list.add(new ArticleModel("", "大人物", "“各位，今晚全场的消费由赵公子买单”", "", "a1/t5.txt"));
        list.add(new ArticleModel("", "金馆长", "“哈哈哈哈.......像你这样的实力，根本打不过我的..，练好了再过来打吧”", "", "a1/t6.txt"));
        list.add(new ArticleModel("", "紫禁之巅", "“你们不要再打了”", "", "a1/t7.txt"));
        list.add(new ArticleModel("", "都挺好", "“你说她图你什么？难道图你岁数大，图你不洗澡”", "", "a1/t8.txt"));
        list.add(new ArticleModel("", "星球大战", "“我是你爸爸”", "", "a1/t9.txt"));
        list.add(new ArticleModel("", "破坏之王", "“不要误会，我不是针对你，我是说在座各位，都是垃圾。”", "", "a1/t10.txt"));
        list.add(new ArticleModel("", "精武门", "“我读书少，你不要骗我”", "", "a1/t11.txt"));
        // This is the only entry in either list with a non-empty image value.
        list.add(new ArticleModel("https://inews.gtimg.com/newsapp_bt/0/15166007369/1000", "读心神探", "“抱歉，有钱是真的能为所欲为的”", "", "a1/t12.txt"));
        list.add(new ArticleModel("", "独自等待", "“我要是妞，早就爱上我了。”", "", "a1/t13.txt"));
        list.add(new ArticleModel("", "大内密探零零发", "“你不懂演戏”", "", "a1/t14.txt"));
        list.add(new ArticleModel("", "超时空要爱", "“人一紧张就想抓点东西。”", "", "a1/t15.txt"));
        list.add(new ArticleModel("", "九品芝麻官", "我全都要", "", "a1/t16.txt"));
        list.add(new ArticleModel("", "大话西游", "曾经，有一份真诚的爱情放在我面前， 我没有珍惜", "", "a1/t17.txt"));
        list.add(new ArticleModel("", "泰坦尼克号", "“you jump，I jump”（ 你跳，我也跳", "", "a1/t18.txt"));
        list.add(new ArticleModel("", "功夫", "“包租婆怎么没水了”", "", "a1/t19.txt"));
        // Shares its title with the entry before it, so entries must be told apart by filePath.
        list.add(new ArticleModel("", "功夫", "“还有谁？”", "", "a1/t20.txt"));
        list.add(new ArticleModel("", "羞羞的铁拳", "“你过来啊！”", "", "a1/t21.txt"));
        list.add(new ArticleModel("", "扫毒", "“你知道这五年我是怎么过的吗”", "", "a1/t22.txt"));
        list.add(new ArticleModel("", "黑金", "“我话讲完，谁赞成，谁反对？”", "", "a1/t23.txt"));
        list.add(new ArticleModel("", "叶问", "“我要打十个”", "", "a1/t24.txt"));
        list.add(new ArticleModel("", "西虹市首富", "“我给大家表演一个‘三口一头猪’”", "", "a1/t25.txt"));
        list.add(new ArticleModel("", "青蛇", "大威天龙", "", "a1/t26.txt"));
        list.add(new ArticleModel("", "逃学威龙2", "“你在教我做事啊？”", "", "a1/t27.txt"));
        list.add(new ArticleModel("", "一出好戏", "“接着奏乐，接着舞”", "", "a1/t28.txt"));
        list.add(new ArticleModel("", "牧马人", "“老许，你要老婆不要？”", "", "a1/t29.txt"));
        list.add(new ArticleModel("", "赌侠", "“我长大这么大，没见过这么嚣张的人”", "", "a1/t30.txt"));
        return list;
    }

    /**
     * Every entry has empty text and image fields, so anything shown for these items must come
     * from the file at filePath. Index i maps to b2/t(i+1).txt.
     */
    public static List<ArticleModel> getData2() {
        List<ArticleModel> list = new ArrayList<>();
        list.add(new ArticleModel("", "", "", "", "b2/t1.txt"));
        list.add(new ArticleModel("", "", "", "", "b2/t2.txt"));
        list.add(new ArticleModel("", "", "", "", "b2/t3.txt"));
        list.add(new ArticleModel("", "", "", "", "b2/t4.txt"));
        list.add(new ArticleModel("", "", "", "", "b2/t5.txt"));
        list.add(new ArticleModel("", "", "", "", "b2/t6.txt"));
        list.add(new ArticleModel("", "", "", "", "b2/t7.txt"));
        list.add(new ArticleModel("", "", "", "", "b2/t8.txt"));
        list.add(new ArticleModel("", "", "", "", "b2/t9.txt"));
        list.add(new ArticleModel("", "", "", "", "b2/t10.txt"));
        list.add(new ArticleModel("", "", "", "", "b2/t11.txt"));
        list.add(new ArticleModel("", "", "", "", "b2/t12.txt"));
        list.add(new ArticleModel("", "", "", "", "b2/t13.txt"));
        list.add(new ArticleModel("", "", "", "", "b2/t14.txt"));
        list.add(new ArticleModel("", "", "", "", "b2/t15.txt"));
        list.add(new ArticleModel("", "", "", "", "b2/t16.txt"));
        list.add(new ArticleModel("", "", "", "", "b2/t17.txt"));
        list.add(new ArticleModel("", "", "", "", "b2/t18.txt"));
        list.add(new ArticleModel("", "", "", "", "b2/t19.txt"));
        list.add(new ArticleModel("", "", "", "", "b2/t20.txt"));
        list.add(new ArticleModel("", "", "", "", "b2/t21.txt"));
        list.add(new ArticleModel("", "", "", "", "b2/t22.txt"));
        list.add(new ArticleModel("", "", "", "", "b2/t23.txt"));
        list.add(new ArticleModel("", "", "", "", "b2/t24.txt"));
        list.add(new ArticleModel("", "", "", "", "b2/t25.txt"));
        list.add(new ArticleModel("", "", "", "", "b2/t26.txt"));
        list.add(new ArticleModel("", "", "", "", "b2/t27.txt"));
        list.add(new ArticleModel("", "", "", "", "b2/t28.txt"));
        list.add(new ArticleModel("", "", "", "", "b2/t29.txt"));
        // Like getData, this returns a fresh mutable list of thirty entries.
        list.add(new ArticleModel("", "", "", "", "b2/t30.txt"));
        return list;
    }
}
