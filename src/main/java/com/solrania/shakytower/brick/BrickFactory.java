/*
 * Maps a BrickType to the concrete Brick subclass that implements it, in two variants: one for
 * boxes given by width and height, and one for four-vertex polygons. Round types turn the box into
 * a radius: BALLOON uses half the smaller side, while BALL, MARBLE and DEAD_BALL use half the
 * larger side. Example: a 30x20 box gives a balloon of radius 10 and a ball of radius 15. BALL and
 * MARBLE share the Ball class, told apart by its boolean flag. Types with no case, such as GROUND,
 * KEY, LOCK or the checkpoints, throw a RuntimeException, and a null type throws from the switch
 * itself.
 */
package com.solrania.shakytower.brick;

import com.solrania.core.graphics.opengl2d.sprite.PolygonData;
import com.solrania.shakytower.bodies.Ball;
import com.solrania.shakytower.bodies.Balloon;
import com.solrania.shakytower.bodies.Blowable;
import com.solrania.shakytower.bodies.BlinkingBody;
import com.solrania.shakytower.bodies.Bomb;
import com.solrania.shakytower.bodies.ColorToggleBlock;
import com.solrania.shakytower.bodies.FidgetBall;
import com.solrania.shakytower.bodies.FixedBlock;
import com.solrania.shakytower.bodies.FixedSlipperyBody;
import com.solrania.shakytower.bodies.Germ;
import com.solrania.shakytower.bodies.GlueBody;
import com.solrania.shakytower.bodies.GyroBody;
import com.solrania.shakytower.bodies.IceBody;
import com.solrania.shakytower.bodies.RandomTimedBlock;
import com.solrania.shakytower.bodies.RubberBlock;
import com.solrania.shakytower.bodies.Shard;
import com.solrania.shakytower.bodies.SlipperyBody;
import com.solrania.shakytower.bodies.Wheel;

public final class BrickFactory {

    public static Brick create(BrickType type, float width, float height) {
        Brick brick = null;
        switch (type) {
        case AEROGEL: brick = new SlipperyBody(width, height);   break;
        case BALLOON: brick = new Balloon(Math.min(width, height) / 2); break;
        case BALL: brick = new Ball(Math.max(width, height) / 2, false); break;
        case BLOWABLE: brick = new Blowable(width, height);       break;
        case BOMB: brick = new Bomb(width, height);           break;
        case DEAD_BALL: brick = new Germ(Math.max(width, height) / 2); break;
        case DECRESCENT: brick = new Shard(width, height);        break;
        case FIDGET: brick = new FidgetBall(width, height);   break;
        case FIXED: brick = new FixedBlock(width, height);       break;
        case FIXED_SLIPPERY: brick = new FixedSlipperyBody(width, height); break;
        case FLICKER: brick = new BlinkingBody(width, height);    break;
        case GLUE: brick = new GlueBody(width, height);           break;
        case GYRO: brick = new GyroBody(width, height);           break;
        case ICE: brick = new IceBody(width, height);                break;
        case MARBLE: brick = new Ball(Math.max(width, height) / 2, true);    break;
        case MERCURY: brick = new ColorToggleBlock(width, height);     break;
        case NORMAL: brick = new RandomTimedBlock(width, height);   break;
        case RUBBER: brick = new RubberBlock(width, height);    break;
        case WHEEL: brick = new Wheel(width, height);           break;
        default: throw new RuntimeException("Unknown brick!");
        }
        return brick;
    }
    
    /**
     * Only box-like types are accepted here; the round types and BOMB have no polygon form and
     * fall through to the exception.
     */
    public static Brick createPolygonBrick(BrickType type, PolygonData polygon) {
        Brick brick = null;
        switch (type) {
        case AEROGEL: brick = new SlipperyBody(polygon);   break;
        case BLOWABLE: brick = new Blowable(polygon);       break;
        case DECRESCENT: brick = new Shard(polygon);        break;
        case FIDGET: brick = new FidgetBall(polygon);   break;
        case FIXED: brick = new FixedBlock(polygon);       break;
        case FIXED_SLIPPERY: brick = new FixedSlipperyBody(polygon); break;
        case FLICKER: brick = new BlinkingBody(polygon);    break;
        case GLUE: brick = new GlueBody(polygon);           break;
        case GYRO: brick = new GyroBody(polygon);           break;
        case ICE: brick = new IceBody(polygon);                break;
        case MERCURY: brick = new ColorToggleBlock(polygon);     break;
        case NORMAL: brick = new RandomTimedBlock(polygon);   break;
        case RUBBER: brick = new RubberBlock(polygon);    break;
        case WHEEL: brick = new Wheel(polygon);           break;
        default: throw new RuntimeException("Unknown brick!");
        }
        return brick;
    }

}
