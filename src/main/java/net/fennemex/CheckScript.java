/*
 * Holds the static per-checkpoint text and spending thresholds, and grades the resources a player
 * spent on a checkpoint. init must run once before check, since check reads the threshold lists by
 * index and they start empty; calling init again appends a second copy of every entry. Entries at
 * the same index across the three resource lists and the three board lists describe the same
 * checkpoint.
 */
package net.fennemex;

import java.util.ArrayList;
import java.util.List;

public class CheckScript {
	public static List<String> checkTitleList = new ArrayList<String>();
	public static List<String> checkPraList = new ArrayList<String>();
	public static List<Integer> checkResource1List = new ArrayList<Integer>();
	public static List<Integer> checkResource2List = new ArrayList<Integer>();
	public static List<Integer> checkResource3List = new ArrayList<Integer>();
	public static List<String> nextTitleList = new ArrayList<String>();
	public static List<String> nextboard1List = new ArrayList<String>();
	public static List<String> nextboard2List = new ArrayList<String>();
	public static List<String> nextboard3List = new ArrayList<String>();
	public static List<String> pointList = new ArrayList<String>();
	
	public static void init(){
		nextTitleList.add("前线反击");
		nextTitleList.add("毁灭行动");
		nextTitleList.add("关键时刻");
		nextTitleList.add("末日回响");
		nextTitleList.add("无尽之战");
		
		// Each board string mirrors the threshold added at the same position in the matching
		// checkResource list below.
		nextboard1List.add("消耗资源$300以内");
		nextboard2List.add("消耗资源$500以内");
		nextboard3List.add("消耗资源$700以内");
		nextboard1List.add("消耗资源$600以内");
		nextboard2List.add("消耗资源$900以内");
		nextboard3List.add("消耗资源$1200以内");
		nextboard1List.add("消耗资源$3000以内");
		nextboard2List.add("消耗资源$4000以内");
		nextboard3List.add("消耗资源$5000以内");
		nextboard1List.add("消耗资源$4000以内");
		nextboard2List.add("消耗资源$5000以内");
		nextboard3List.add("消耗资源$6000以内");
		
		// This fifth board entry has no threshold, so the resource lists hold only four entries.
		nextboard1List.add("");
		nextboard2List.add("坚守竟可能多的时间　　　　　");
		nextboard3List.add("");
		
		checkResource1List.add(300);
		checkResource2List.add(500);
		checkResource3List.add(700);
		checkResource1List.add(600);
		checkResource2List.add(900);
		checkResource3List.add(1200);
		checkResource1List.add(3000);
		checkResource2List.add(4000);
		checkResource3List.add(5000);
		checkResource1List.add(4000);
		checkResource2List.add(5000);
		checkResource3List.add(6000);
		
		pointList.add("使　命");
		pointList.add("　　联合兵团在银河的边境已");
		pointList.add("经守卫了两个世纪，无数英雄");
		pointList.add("把自己的生命贡献给了联合兵");
		pointList.add("团的神圣使命。现在这个使命");
		pointList.add("将有你继承。　　　　　　　");
		pointList.add("任务目标");
		pointList.add("　　指挥官,我们正在遭遇了强");
		pointList.add("大的外族入侵,请迅速部署你的");
		pointList.add("舰队抵御它们!　　　　　　　");
	}
	// Tier (0-3) of the spent resources against the checkpoint's thresholds; 5 for checkpoint 0
	public static int check(long summray,int checkPoint){
		int summ;
		if(checkPoint ==0){
			summ =5;
		}else{
			summ = 5;
			// Checkpoint n reads index n-1; checkPoint above 4 throws IndexOutOfBoundsException,
			// and a negative one falls back to index 0.
			if(summray<checkResource1List.get(Math.max(0, checkPoint-1))){
				summ = 1;
			}else if(summray<checkResource2List.get(Math.max(0, checkPoint-1))){
				summ = 2;
			}else if(summray<checkResource3List.get(Math.max(0, checkPoint-1))){
				summ = 3;
			}
			// Maps below-first to 0, below-second to 1, below-third to 2, and at-or-above-third
			// (still 5) to 3. For example, checkPoint 2 with 800 spent: 800 is not below 600 but
			// is below 900, so summ becomes 2, then 1.
			if(summ ==1){
				summ =0;
			}else if(summ <=2){
				summ =1;
			}else if(summ <=3){
				summ =2;
			}else{
				summ =3;
			}
		}
		return summ;
	}
}
