/*
 * Holds fixed groups of integer ids under gem and metal names, plus two completion messages in
 * Chinese: one for finishing the whole quick game mode and one for finishing every adventure mode
 * level. Several groups share ids, such as 610 to 612 in the gold, platinum and diamond groups.
 */
package com.solrania.shakytower;

public final class Endings
{
    public final static int[] bronzeIds = new int[] {601, 602, 603, 604, 605};
    public final static int[] silverIds = new int[] {606, 607, 608, 609};
    public final static int[] goldIds = new int[] {11, 17, 16, 610, 611, 612};
    public final static int[] platinumIds = new int[] {11, 18, //
        21, 610, 611, 612};
    public final static int[] diamondIds = new int[] {11, 17, 16, //
        16, 610, 611, 612};
    public final static int[] crystalIds = new int[] {613, 602, 603, 604, 605};
    public final static int[] rubyIds = new int[]
    { 614, 615 };
    public final static int[] emeraldIds = new int[] {616, 607, 608, 609};
    public final static int[] sapphireIds = new int[] {17, 617};
    public final static int[] pearlIds = new int[] {19, 617};
    public final static int[] opalIds = new int[] {21, 617};
    public final static int[] onyxIds = new int[] {17, 16, 617};

    /**
     * STActivity.isValidRotation(3) decides once, when the class initializes, whether the
     * user-level line is included. completeHardMessage repeats the same check.
     */
    public final static String completeAllMessage = "祝贺您!!!\n" + //
        "您已经完成了整个快速游戏模式 :)\n\n" + //
        "您仍然可以:\n" + //
        "- 取得成就\n" + //
        "- 玩冒险模式\n" + //
        "- 打破高分\n"//
        + (STActivity.isValidRotation(3) ? //
            "-玩/创建使用者等级\n" : "")//
        + "- 成为摇摇塔粉丝 :)";

    public final static String completeHardMessage = "" + //
        "祝贺你!!!\n" + //
        "您已经完成了所有冒险模式等级.\n\n" + //
        "但这不意味着游戏趣味已经结束! 您仍然可以:\n" + //
        "- 获得更多成就感\n" + //
        "- 玩快速游戏模式\n" + //
        "- 打破高分\n"//
        + (STActivity.isValidRotation(3) ? //
            "- 玩/创建使用者等级\n" : "") + //
        "- 成为摇摇塔粉丝 :)";
}
