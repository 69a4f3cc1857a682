/*
 * Stores a 2D position and angle relative to an optional parent Site and converts between that
 * local frame and global coordinates, so sites chain into a hierarchy. A global position is the
 * local offset rotated by the parent's global angle plus the parent's global position, and a
 * global angle is the sum of angles up the chain. getGlobal caches its result for each value of
 * Gfx.totaltime, so repeated reads within one frame are computed once. Each coordinate turn goes
 * through the static rotate and unRotate helpers, which undo each other, and the nested Builder
 * fills a Site from XML attributes.
 */
package dorvezo.pulsar.model.common;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamOmitField;

import dorvezo.pulsar.common.MathLib;
import dorvezo.pulsar.factory.XMLBuilder;
import dorvezo.pulsar.gfx.Gfx;

public class Site {
	/**
	 * 利用时间缓存计算结果进行优化
	 */
    public long time = -1;
    /**
     * Frame stamp for the cached result; setX, setY and setParent set it to -1 so the next
     * getGlobal rebuilds the position.
     */
    public long time1 = -1;
    /**
     * Scratch point reused by getGlobal to rotate the local offset without allocating.
     */
    Point local = new Point();
	/**
	 * unRotateTime and rotateTime add up the milliseconds spent in the matching static methods,
	 * shared by all instances.
	 */
	private static int unRotateTime;
	/**
	 * Offset from the parent's global position along the parent's rotated axes; with no parent it
	 * is a global coordinate.
	 */
	private float x;
	private float y;
	/**
	 * Angle relative to the parent; getGlobalAngle adds the parent chain on top.
	 */
	private float angle;
	private Site parent;
	
	/**
	 * Parent angle and position copied by getGlobal once per frame and reused for the rest of that
	 * frame.
	 */
	private float parentAngle;
	private Point parentGlobal;
	/**
	 * Cached global position; getGlobal returns this same Point, so callers should not change it.
	 */
	private Point result;
	
	/**
	 * 赋值全局变量
	 * @param site
	 */
	public void copyGlobalFrom(Site site) {
		// Converts the other site's global pose into this site's own parent frame, so the two
		// match on screen even under different parents.
		setGlobal(site.getGlobal());
		setGlobalAngle(site.getGlobalAngle());
	}
	
	/**
	 * 赋值变量,支持层级操作
	 * @param site
	 */
	public void copyFrom(Site site) {
		// Copies raw local values together with the parent, so the global pose matches because
		// both sites share that parent.
		setParent(site.getParent());
		setX(site.getX());
		setY(site.getY());
		setAngle(site.getAngle());
	}
	/**
	 * 方向调整到某个全局方向
	 * @param x
	 * @param y
	 */
	public void turnTowards(float x,float y){
		Point p = getGlobal();
		// setGlobalAngle subtracts any parent angle, so the heading is applied in global terms.
		setGlobalAngle(MathLib.angle(p.getX(),p.getY(),x,y));
	}
	/**
	 * 方向调整到某个全局方向
	 * @param p
	 */
	public void turnTowards(Point p){
		Point p0 = getGlobal();
		setGlobalAngle(MathLib.angle(p0.getX(),p0.getY(),p.getX(),p.getY()));
	}
	/**
	 * 获取本地方向与另外一个位置构成的角度对应的转向角度(本地)
	 * @param x
	 * @param y
	 * @return
	 */
	public float angleTo(float x,float y){
		Point p = getGlobal();
		// Global heading to the point minus the current global angle; the result is not wrapped
		// into any range.
		return MathLib.angle(p.getX(),p.getY(),x,y) - getGlobalAngle();
	}
	public float getGlobalAngle() {
		// Recurses up the chain: a parent at 30 with a child at 15 gives 45.
		return parent != null?(parent.getGlobalAngle() + angle) : angle ;
	}
	public void setGlobalAngle(float globalAngle) {
		if(parent != null){
			// Stores the difference from the parent, so setGlobalAngle(90) under a parent at 30
			// keeps angle 60.
			angle = globalAngle - parent.getGlobalAngle();
		}else{
			angle = globalAngle;
		}
	}
	public Point getParentGlobal(){
		return parent != null?parent.getGlobal():new Point(0 ,0);
	}
	public void setGlobal(float x,float y) {
		setGlobal(new Point(x,y));
	}
	public void setGlobal(Point p){
		Point pg = getParentGlobal();
		// Reverse of getGlobal: subtract the parent's position, then undo the parent's rotation,
		// to get the local offset.
		p = new Point(p.getX() - pg.getX(),p.getY() - pg.getY());
		if(parent != null){
			Site.unRotate(p, parent.getGlobalAngle());
		}
		setX(p.getX());
		setY(p.getY());
	}
	
	private static  int rotateTime;
	public Point getGlobal() {
		// Parent data is refreshed at most once per Gfx.totaltime value, or after setParent clears
		// the stamp.
		if(time != Gfx.totaltime){
			parentGlobal = getParentGlobal();
			if(parent != null){
				parentAngle = parent.getGlobalAngle();
			}
			time = Gfx.totaltime;
		}
		if(time1 != Gfx.totaltime){
			local.setX(x);
			local.setY(y);
			if(parent != null){
				Site.rotate(local,parentAngle);
			}
			// With a parent at (10,0) whose rotation leaves the point unchanged, a local (2,3)
			// gives (12,3).
			result = new Point(local.getX() + parentGlobal.getX(),local.getY() + parentGlobal.getY());
			time1 =  Gfx.totaltime;
		}
		return result;
	}
	public Point getLoacl() {
		return new Point(x,y);
	}
	
	/**
	 * 将全局点坐标转换为本地坐标
	 * @param globalX
	 * @param globalY
	 * @return
	 */
	public Point global2Local(float globalX,float globalY){
		Point p = new Point(globalX,globalY);
		global2Local(p);
		return p;
	}
	/**
	 * 将全局点坐标转换为本地坐标
	 * @param p
	 */
	private void global2Local(Point p){
		// Expresses the point in this site's own frame: subtract its global position, then undo
		// its global angle.
		Point p0 = getGlobal();
		p.setX(p.getX() - p0.getX());
		p.setY(p.getY() - p0.getY());
		Site.unRotate(p, getGlobalAngle());
	}
	/**
	 * 将本地坐标转换为全局点坐标
	 * @param localX
	 * @param localY
	 * @return
	 */
	public Point local2Global(float localX,float localY){
		Point p = new Point(localX,localY);
		local2Global(p);
		return p;
	}
	/**
	 * 将本地坐标转换为全局点坐标
	 * @param p
	 */
	private void local2Global(Point p){
		Point p0 = getGlobal();
		// Reverse order of global2Local: rotate first, then shift by this site's global position.
		Site.rotate(p, getGlobalAngle());
		p.setX(p.getX() + p0.getX());
		p.setY(p.getY() + p0.getY());
	}
	
	/**
	 * 自己作为子物体运动
	 * @param p
	 * @param angle
	 */
	private static void rotate(Point p, float angle) {
		long start = System.currentTimeMillis();
		// A whole multiple of 360 leaves the point unchanged and skips the trig calls.
		if (angle % 360 != 0) {
			float a = p.getX();
			float b = p.getY();
			float c1 = MathLib.sin(angle);
			float c2 = MathLib.cos(angle);
			p.setX(a * c2 + b * c1);
			// With sin 1 and cos 0, (1,0) becomes (0,-1).
			p.setY(-a * c1 + b * c2);
		}
		rotateTime += System.currentTimeMillis() - start;
	}
	/**
	 * 自己作为父物体运动
	 * @param p
	 * @param angle
	 */
	private static void unRotate(Point p, float angle) {
		long start = System.currentTimeMillis();
		if (angle % 360 != 0) {
			float a = p.getX();
			float b = p.getY();
			float c1 = MathLib.sin(angle);
			float c2 = MathLib.cos(angle);
			// Transpose of rotate's matrix: with sin 1 and cos 0, (0,-1) returns to (1,0).
			p.setX(a * c2 - b * c1);
			p.setY(a * c1 + b * c2);
		}
		unRotateTime += System.currentTimeMillis() - start;
	}
	
	public void setLocation(float x,float y){
		setX(x);
		setY(y);
	}
	public float getX() {
		return x;
	}
	public void setX(float x) {
		this.x = x;
		// Only the local part goes stale, so time is kept and the cached parent data stays valid.
		this.time1 = -1;
	}
	public float getY() {
		return y;
	}
	public void setY(float y) {
		this.y = y;
		this.time1 = -1;
	}
	public float getAngle() {
		return angle;
	}
	public void setAngle(float angle) {
		this.angle = angle;
	}
	public Site getParent() {
		return parent;
	}
	public void setParent(Site parent) {
		this.parent = parent;
		// Both stamps are cleared because the old parent's position and angle no longer apply.
		time = time1 = -1;
	}
	/**
	 * 与另外的位置关联
	 * @param child
	 */
	public void beParentOf(Site child){
		// A null child is ignored.
		if(child != null){
			child.setParent(this);
			child.time = -1;
		}
	}
	/**
	 * Reads a Site from an XML element named site with optional x, y and angle attributes.
	 */
	@XStreamAlias("site")
	public static class Builder extends XMLBuilder<Site>{
		/**
		 * Float wrappers stay null when an attribute is absent, and doFill then keeps the Site's
		 * existing value.
		 */
		@XStreamAlias("x")
		@XStreamAsAttribute
		private Float x;
		@XStreamAlias("y")
		@XStreamAsAttribute
		private Float y;
		@XStreamAlias("angle")
		@XStreamAsAttribute
		private Float angle;
		
		/**
		 * One shared instance, kept out of XML by XStreamOmitField.
		 */
		@XStreamOmitField
		private static Builder defaultBuilder = new Builder();
		
		@Override
		public void doFill(Site t) {
			// Writes the fields directly rather than through the setters.
			if(x != null)t.x = x;
			if(y != null)t.y = y;
			if(angle != null)t.angle = angle;
		}
		
		public static Builder getDefault(){
			return defaultBuilder;
		}

		@Override
		protected void doInit() {
			
		}

		@Override
		protected Site newObject() {
			return new Site();
		}
		
	}
	
}
