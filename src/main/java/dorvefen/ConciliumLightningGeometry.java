/*
 * Builds a seeded, branching polyline between two points and tracks how far it has appeared. Seven
 * passes split each edge at a displaced midpoint and sometimes add a half-brightness branch.
 * Neighbors are linked through previous and next so join can shape segment ends, and tick and
 * visibleSegments then share age, lifetime and travelTicks.
 */
package dorvefen;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import net.minecraft.world.phys.Vec3;

/** Deterministic fractal lightning geometry kept independent from the render state. */
class ConciliumLightningGeometry {
	private record Point(Vec3 base, Vec3 offset) { Vec3 position() { return base.m_82549_(offset); } }
	static class Edge {
		final Point start, end; final float brightness; final int progress; Edge previous, next;
		Edge(Point start, Point end, float brightness, int progress) { this.start=start; this.end=end; this.brightness=brightness; this.progress=progress; }
		Vec3 start(){return start.position();} Vec3 end(){return end.position();} Vec3 direction(){return end().m_82546_(start());}
		Vec3 join(boolean beginning, Vec3 view, float width){Edge adjacent=beginning?previous:next; Vec3 direction=direction().m_82541_(); if(adjacent==null) return view.m_82537_(direction).m_82490_(width);
			// Clamping keeps Math.acos from returning NaN, and the 0.0001 floor stops a near-zero
			// half-angle sine from dividing by zero.
			Vec3 neighbor=adjacent.direction().m_82541_(); Vec3 average=direction.m_82549_(neighbor).m_82541_(); double sine=Math.sin(Math.acos(Math.max(-1, Math.min(1, average.m_82526_(neighbor.m_82490_(-1))))) / 2);
			return view.m_82537_(average).m_82490_(width / Math.max(0.0001, sine));}
	}
	final Vec3 origin; final List<Edge> edges; final int travelTicks, lifetime, increment; final boolean nodeColor; int age;
	ConciliumLightningGeometry(Vec3 from, Vec3 to, long seed){this(from,to,seed,6,0.5F,8);} ConciliumLightningGeometry(Vec3 from, Vec3 to, long seed, int duration, float spread, int increment){this(from,to,seed,duration,spread,increment,false);}
	ConciliumLightningGeometry(Vec3 from, Vec3 to, long seed, int duration, float spread, int increment, boolean nodeColor){
		// The discarded nextInt(3) shifts every later draw, so removing it changes the bolt
		// produced for a given seed.
		this.nodeColor=nodeColor; this.increment=increment; origin=from; Random random=new Random(seed); random.nextInt(3);
		// duration must be above zero for nextInt; the default 6 gives a lifetime of 6+0-3=3 to
		// 6+5-3=8, and age starts at -travelTicks.
		lifetime=duration+random.nextInt(duration)-duration/2; double distance=from.m_82554_(to); travelTicks=(int)((distance)*3); age=-travelTicks;
		List<Edge> current=new ArrayList<>(); current.add(new Edge(new Point(from,Vec3.f_82478_), new Point(to,Vec3.f_82478_),1,0)); int[] divisors={8,12,17,23,30,34,40};
		for(int pass=0; pass<divisors.length; pass++){
			// nextFloat below is drawn for every edge even when chance is zero, so later random
			// values do not depend on the chance.
			var next=new ArrayList<Edge>(); float chance=pass==0?0.7F:(pass<4?0.5F:0);
			for(var old: current){
				Vec3 axis=old.direction(); Vec3 perpendicular=axis.f_82481_==0?new Vec3(-axis.f_82480_,axis.f_82479_,0):new Vec3(0,axis.f_82481_,-axis.f_82480_);
				Vec3 offset=rotate(perpendicular,axis,random.nextFloat()*360).m_82490_((random.nextFloat()-.5F)*distance*spread/divisors[pass]);
				// Progress doubles each pass, numbering the main chain 0 to 127 after seven passes
				// to match the 128 in visibleSegments.
				Point middle=new Point(old.start().m_82549_(axis.m_82490_(.5)),offset); var first=new Edge(old.start,middle,old.brightness,old.progress*2); var second=new Edge(middle,old.end,old.brightness,old.progress*2+1);
				first.previous=old.previous; if(first.previous!=null) first.previous.next=first; first.next=second; second.previous=first; next.add(first);
				// The branch angle is 0.33 to 0.99 times 45+5*pass degrees, for example 14.85 to
				// 44.55 on pass 0.
				if(random.nextFloat()<chance){Vec3 splitDirection=second.direction(); Vec3 splitAxis=rotate(new Vec3(0,splitDirection.f_82481_,-splitDirection.f_82480_),splitDirection,random.nextFloat()*360); Vec3 extension=rotate(splitDirection,splitAxis,(random.nextFloat()*0.66F+0.33F)*(45+pass*5)).m_82490_(.1);
					var branch=new Edge(middle,new Point(old.end.base,old.end.offset.m_82549_(extension)),old.brightness/2,second.progress); branch.previous=first; next.add(branch);} next.add(second);
				if(old.next!=null) old.next.previous=second;
			} current=next;
		} current.sort(Comparator.comparingDouble(edge -> -edge.brightness)); edges=List.copyOf(current);
	}
	void tick(){age=Math.min(lifetime,age+increment);} boolean expired(){return age>=lifetime;}
	/**
	 * Zero travelTicks returns 128 to avoid dividing by zero; for example, travelTicks 30, age -15
	 * and partial 0.5 give 15.5*128/30 = 66.
	 */
	int visibleSegments(float partial){return travelTicks==0?128:(int)((age+partial+travelTicks)*128/travelTicks);}
	static Vec3 rotate(Vec3 vector, Vec3 axis, double degrees){if(axis.m_82556_()<1e-12) return vector; Vec3 unit=axis.m_82541_(); double angle=Math.toRadians(degrees), cosine=Math.cos(angle), sine=Math.sin(angle);
		return vector.m_82490_(cosine).m_82549_(vector.m_82537_(unit).m_82490_(sine)).m_82549_(unit.m_82490_(unit.m_82526_(vector)*(1-cosine)));}
}
