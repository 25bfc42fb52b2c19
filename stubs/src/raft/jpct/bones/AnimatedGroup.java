// Stand-in for Bones' AnimatedGroup (renderer: plain stand-in): the objects of a skinned model and the animation frame last asked for; no skinning is done.
package raft.jpct.bones;

import com.threed.jpct.World;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class AnimatedGroup implements Iterable<Animated3D> {
    private final List<Animated3D> objects;
    private float skinIndex;
    private int skinSequence;

    AnimatedGroup(Animated3D... objects) {
        this.objects = Arrays.asList(objects);
    }

    public Animated3D get(int index) {
        return objects.get(index);
    }

    @Override
    public Iterator<Animated3D> iterator() {
        return objects.iterator();
    }

    public void addToWorld(World world) {
        for (Animated3D o : objects) world.addObject(o);
    }

    /** index runs from 0 to 1 over the sequence. */
    public void animateSkin(float index, int sequence) {
        skinIndex = index;
        skinSequence = sequence;
    }
}
