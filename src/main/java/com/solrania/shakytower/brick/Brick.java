/*
 * Base class for every tower brick: it joins a render sprite and a physics body, tracks gameplay
 * flags, and drives timed color flashes and collision-filter timers. One of three constructors
 * builds a rect, circle or four-vertex polygon shape and a matching sprite, and runs the subclass
 * hook init() before the sprite exists. attach() must follow to bind a PhysicsBody, add the shape
 * and set the default filter category. After that, setPosition copies body motion to the sprite,
 * and setFrame advances the timer, flash and expiry state once per frame.
 */
package com.solrania.shakytower.brick;

import com.solrania.core.util.ColorCell;
import com.solrania.core.graphics.opengl2d.sprite.PolygonData;
import com.solrania.core.graphics.opengl2d.sprite.PolygonSprite;
import com.solrania.core.graphics.opengl2d.sprite.SpritePool;
import com.solrania.core.graphics.opengl2d.skeleton.Drawable2;
import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.core.graphics.opengl2d.skeleton.Quad;
import com.solrania.core.physics.box2dwrappers.CircleShape;
import com.solrania.core.physics.box2dwrappers.PhysicsBody;
import com.solrania.core.physics.box2dwrappers.PhysicsRect;
import com.solrania.core.physics.box2dwrappers.Shape;
import com.solrania.shakytower.BrickTower;
import com.solrania.shakytower.bodies.Germ;
import com.solrania.shakytower.bodies.GermType;
import com.solrania.shakytower.effects.MagnetRing;

public abstract class Brick extends Drawable2 {
    
    public BrickType state;
    
    public float lastX;
    public float lastY;
    public float lastAngle;

    /**
     * Difference between the last applied position and the one most recently passed to
     * setPosition; it is updated on every call, even when the sprite is not moved.
     */
    protected float deltaX;
    protected float deltaY;

    protected int layer;
    protected float density;
    protected float friction;
    public float restitution;
    
    public float width;
    public float height;
    
    public boolean dirty;
    public boolean enabled;
    public boolean popped;
    public boolean frozen;
    public boolean sleeping;

    public boolean collidable;
    public boolean sticky;
    public boolean dimmed;
    public boolean blinking;
    public boolean dynamic;
    public boolean expires;
    public boolean flashing;
    public boolean movable;
    public boolean poisoned;
    // Set by TowerCamera once the brick has come near the view edge; it stays set.
    public boolean seen;
    
    public boolean solid;
    public boolean reactive;
    public boolean bounces;
    
    public int hits;
    public float mass;
    
    public float timer;
    public boolean timing;
    public int duration;
    public int elapsed;
    
    /**
     * Four per-corner color cells that flashRed and flashPoison fill with a flash color and that
     * setFrame steps and loads into the sprite.
     */
    private final ColorCell[] corners;
    
    /**
     * Added to every angle sent to the sprite; this class only ever sets it to zero.
     */
    private float angleOffset;
    
    public MagnetRing effect;
    
    public int age;

    public int colorR;
    public int colorG;
    public int colorB;
    public int colorA;

    public Quad sprite;
    public PhysicsBody body;

    // Rect and circle sprites come from this pool, placed off view until the first setPosition.
    public static final SpritePool quads = new SpritePool();

    private final BrickShape shape;

    private final Shape physicsShape;
    private PolygonData polygon;
    
    /**
     * Subclass init() runs after size and dynamic are set but before sprite exists, so it must not
     * touch the sprite. Mass example: width 40, height 20 gives 1.15 * (244 + 800) = 1200.6.
     */
    public Brick(float width, float height, boolean dynamic) {
        layer = 0;
        density = 5.0f;
        friction = 12.0f;
        restitution = 0.015f;
        
        dirty = false;
        enabled = true;
        popped = false;
        frozen = false;
        sleeping = false;
        
        collidable = true;
        sticky = false;
        dimmed = true;
        blinking = false;
        expires = true;
        flashing = false;
        poisoned = false;
        
        solid = true;
        reactive = true;
        bounces = true;

        hits = 0;
        timer = 0f;
        timing = false;
        duration = 0;
        elapsed = 0;
        
        corners = new ColorCell[4];
        
        for (int i = 0; i < 4; i++) {
            corners[i] = new ColorCell();
        }
        
        angleOffset = 0f;
        effect = null;
        
        age = 0;
        
        colorR = 255;
        colorG = 255;
        colorB = 255;
        colorA = 255;
        
        
        this.width = width;
        this.height = height;
        this.dynamic = dynamic;
        this.movable = dynamic;
        
        init();

        // The sprite is 2 units wider and taller than the physics rect, which is 1 unit of margin
        // on each side.
        sprite = quads.obtainHidden(width + 2, height + 2);
        sprite.setChanged(true);
        // Runs after init(), so a dimmed flag changed there decides whether the sprite starts at
        // 70% brightness.
        setColor(colorR, colorG, colorB, colorA);
        this.shape = BrickShape.RECT;
        this.physicsShape = new PhysicsRect(width / 2, height / 2);
        this.physicsShape.setMaterial(density, friction, restitution);
        this.mass = 1.15f * (244f + width * height);
    }
    
    /**
     * Width and height hold the bounding square of the circle. Mass uses the same square: radius
     * 10 gives 1.15 * (244 + 400) = 740.6.
     */
    public Brick(float radius, boolean dynamic) {
        layer = 0;
        density = 5.0f;
        friction = 12.0f;
        restitution = 0.015f;
        
        dirty = false;
        enabled = true;
        popped = false;
        frozen = false;
        sleeping = false;
        
        collidable = true;
        sticky = false;
        dimmed = true;
        blinking = false;
        expires = true;
        flashing = false;
        poisoned = false;
        
        solid = true;
        reactive = true;
        bounces = true;

        hits = 0;
        timer = 0f;
        timing = false;
        duration = 0;
        elapsed = 0;
        
        corners = new ColorCell[4];
        
        for (int i = 0; i < 4; i++) {
            corners[i] = new ColorCell();
        }
        
        angleOffset = 0f;
        effect = null;
        
        age = 0;
        
        colorR = 255;
        colorG = 255;
        colorB = 255;
        colorA = 255;
        
        
        this.width = radius * 2;
        this.height = radius * 2;
        this.dynamic = dynamic;
        this.movable = dynamic;
        
        init();

        sprite = quads.obtainHidden(width + 2, height + 2);
        sprite.setChanged(true);
        setColor(colorR, colorG, colorB, colorA);
        this.shape = BrickShape.CIRCLE;
        this.physicsShape = new CircleShape(radius);
        this.physicsShape.setMaterial(density, friction, restitution);
        this.mass = 1.15f * (244f + radius * radius * 4);
    }
    
    /**
     * Here init() runs before width and height are assigned, so they are still 0 inside it. The
     * polygon is kept so setupBody can shift its vertices later.
     */
    public Brick(PolygonData polygon, boolean dynamic) {
        layer = 0;
        density = 5.0f;
        friction = 12.0f;
        restitution = 0.015f;
        
        dirty = false;
        enabled = true;
        popped = false;
        frozen = false;
        sleeping = false;
        
        collidable = true;
        sticky = false;
        dimmed = true;
        blinking = false;
        expires = true;
        flashing = false;
        poisoned = false;
        
        solid = true;
        reactive = true;
        bounces = true;

        hits = 0;
        timer = 0f;
        timing = false;
        duration = 0;
        elapsed = 0;
        
        corners = new ColorCell[4];
        
        for (int i = 0; i < 4; i++) {
            corners[i] = new ColorCell();
        }
        
        angleOffset = 0f;
        effect = null;
        
        age = 0;
        
        colorR = 255;
        colorG = 255;
        colorB = 255;
        colorA = 255;
        
        this.dynamic = dynamic;
        this.movable = dynamic;
        this.polygon = polygon;
        
        init();

        this.shape = BrickShape.IRREGULAR_QUAD;
        // The first sprite is placed at (1000, -100). setupBody replaces it once the body's center
        // is known.
        this.sprite = new PolygonSprite(1000f, -100f, polygon);
        this.sprite.markDirty(true);
        setColor(colorR, colorG, colorB, colorA);
        // Size comes from the sprite's vertex bounds, and the mass formula uses that bounding box
        // rather than the polygon's area.
        this.width =  this.sprite.maxX - this.sprite.minX;
        this.height =  this.sprite.maxY - this.sprite.minY;
        this.physicsShape = new PhysicsRect(polygon.x1, polygon.y1, polygon.x2, polygon.y2, polygon.x3, polygon.y3, polygon.x4, polygon.y4);
        this.physicsShape.setMaterial(density, friction, restitution);
        this.mass = 1.15f * (244f + width * height);
    }

    /**
     * Category 1 is the normal state; startTimer switches to category 2 until the timer runs out.
     */
    private void applyDefaultFilter() {
        body.setFilterCategory(1);
        body.refilter();
    }

    // Scales the sprite to fit the texture bounds while keeping the image ratio, capped at fullWidth.
    protected static void fitSprite(Quad sprite, float textureWidth, float textureHeight, float spriteScale, float imageRatio, float fullWidth) {
        float width;
        float height;
        // Portrait or square textures fit by width first, wider ones by height first. Example:
        // texture 100x200, scale 1, ratio 0.5, fullWidth 80 gives width 100 capped to 80 and
        // height 160, which stays under 200, so the size is 80x160.
        if (!(textureWidth > textureHeight)) {
            width = textureWidth * spriteScale;
            if (width > fullWidth) {
                width = fullWidth;
            }
            
            height = width / imageRatio;
            if (height > textureHeight * spriteScale) {
                height = textureHeight * spriteScale;
                if (height > fullWidth / imageRatio) {
                    height = fullWidth / imageRatio;
                }
                
                width = height * imageRatio;
            }
        }
        
        else {
            height = textureHeight * spriteScale;
            if (height > fullWidth / imageRatio) {
                height = fullWidth / imageRatio;
            }
            
            width = height * imageRatio;
            if (width > textureWidth * spriteScale) {
                width = textureWidth * spriteScale;
                if (width > fullWidth) {
                    width = fullWidth;
                }
                
                height = width / imageRatio;
            }
        }
        
        sprite.setSize(width, height);
    }
    
    /*
     * Virtual methods
     */
    public void update(float touchX, float touchY, BrickTower tower) {
        return;
    }
    
    protected void init() {
        return;
    }
    
    /**
     * Called from attach once body is set. The shape is added first so that updateMass on dynamic
     * bodies and the center read below take it into account.
     */
    protected void setupBody(float x, float y) {
        body.addShape(physicsShape);
        if (dynamic) {
            body.updateMass();
        }

        // The vertices are shifted so the polygon is relative to the body's center. This changes
        // the PolygonData passed to the constructor in place, so setupBody must run only once per
        // brick.
        if (BrickShape.IRREGULAR_QUAD == shape) {
             final float dx = body.centerX;
             final float dy = body.centerY;
             
             polygon.x1 -= dx;
             polygon.x2 -= dx;
             polygon.x3 -= dx;
             polygon.x4 -= dx;
             
             polygon.y1 -= dy;
             polygon.y2 -= dy;
             polygon.y3 -= dy;
             polygon.y4 -= dy;
             
             // The replacement sprite takes over the old one's colors and active, locked, dirty
             // and changed flags, so flashes or dimming applied before attach carry over. When not
             // visible, the inherited quad field is pointed at it as well.
             final Quad sprite = new PolygonSprite(x, y, polygon);
             sprite.copyColorsFrom(this.sprite);
             sprite.setActive(this.sprite.isActive());
             sprite.setLocked(this.sprite.isLocked());
             sprite.setDirty(this.sprite.isDirty());
             sprite.setChanged(this.sprite.isChanged());

             this.sprite = sprite;
             if (!visible) {
                 quad = this.sprite;
             }
        }
    }
    
    public void setAlpha(int alpha) {
        if (sprite != null) {
            sprite.setAlpha(alpha);
        }
    }

    /*
     * Frame manipulation methods
     */
    // Only moves the sprite when the position or angle changed by more than a small threshold.
    public void setPosition(float x, float y, float angle) {
        if (sprite != null) {
            boolean change = false;
            
            // lastX, lastY and lastAngle change only when a move is applied, so small steps add up
            // against the old values. Example: lastX 10, then x 10.05 then 10.12: the first step
            // gives |delta| 0.05, no move; the second gives 0.12 > 0.1, so the sprite moves and
            // lastX becomes 10.12.
            deltaX = lastX - x;
            deltaY = lastY - y;
            float deltaAngle = lastAngle - angle;
            
            if (((deltaX > 0) ? deltaX : -deltaX) > 0.1f) change = true;
            if (((deltaY > 0) ? deltaY : -deltaY) > 0.09f) change = true;
            if (((deltaAngle > 0) ? deltaAngle : -deltaAngle) > 0.12f) change = true;
              
            if (change) {            
                sprite.setTransform(x, y, angle + angleOffset);
                lastX = x;
                lastY = y;
                lastAngle = angle;
                dirty = true;
            }
        }
    }
    
    public void moveKeepAngle(float dx, float dy) {
        // Despite the parameter names, the values are used as absolute coordinates.
        this.setPosition(dx, dy, lastAngle);
    }

    /**
     * Moves a brick that is already in the tower: the body is moved, and the sprite follows at
     * once with the angle kept.
     */
    public void moveTo(float x, float y) {
        body.moveTo(x, y);
        moveKeepAngle(x, y);
    }

    /*
     * Graphic
     */
    @Override
    public void update() {
        if (sprite != null) {
            GameScene.addSpriteToLayer(layer, sprite, 2);
        }
    }
    
    @Override
    public void setFrame(int ms) {
        // Counts setFrame calls, not milliseconds. With startTimer(5), the calls with elapsed 0 to
        // 4 only increment it, and the sixth call sees 5 >= 5, stops timing and refilters the
        // body.
        if (timing) {
            if (elapsed >= duration) {
                timing = false;
                body.refilter();
            }
            elapsed++;
        }
        
        // While flashing, each corner cell advances by the frame's milliseconds and is written to
        // the sprite every frame.
        if (flashing) {
            for (int i = 0; i < corners.length; i++) {
                corners[i].step(ms);
            }
            sprite.loadColors(corners);
        }
        
        // Example: at 16 ms per frame, age reaches 256 on the 16th frame, which is past 250, so
        // the effect is dropped.
        if (this.expires) {
            age += ms;
            if (age > 250) effect = null;
        }
    }
    
    protected final void setColor(int r, int g, int b, int a) {
        // Example: with dimming, 255 becomes (int)(0.7 * 255) = 178. Alpha is never dimmed.
        if (dimmed) {
            float value = 0.7f;
            sprite.setColors((int)(value * r), (int)(value * g), (int)(value * b), a);
        }
        
        else {
        sprite.setColors(r, g, b, a);
        }
    }

    /*
     * Physics Methods
     */
    
    public void attach(PhysicsBody body, float x, float y) {
        // userData is set before setupBody so the body points back to this brick from the start.
        this.body = body;
        this.body.userData = this;
        
        setupBody(x, y);

        // The filter is set after setupBody so it applies to the shape just added. The popped
        // branch then switches the category to 2.
        applyDefaultFilter();
        // A brick popped before it had a body starts the timer pop could not start, so it
        // touches keys and buttons as other popped bricks do.
        if (popped) {
            startTimer(5);
        }
    }
    
    /**
     * A poison germ flashes the brick red, and any other germ type flashes it purple. Returns
     * false, with no flash, only in the dead-state cases checked below.
     */
    public final boolean onCollide(Germ virus) {
        if (GermType.POISON == virus.type) {
            if (BrickType.DEAD == this.state) {
                return false;
            }

            flashRed();
        } else {
            if (BrickType.DEAD == this.state
                    && ((Germ) this).type == GermType.VIRUS) {
                return false;
            }

            flashPoison();
        }
        return true;
    }
    
    public void flashRed() {
        // Ignored while a flash is running. The sprite's current colors are stored into the cells
        // before each cell is set to red (255, 40, 40).
        if (!flashing) {
            flashing = true;

            sprite.storeColors(corners);

            for (int i = 0; i < corners.length; i++) {
                corners[i].setColor(255, 40, 40);
            }

            applyDefaultFilter();
        }
    }
    
    public void flashPoison() {
        // Gated on poisoned rather than flashing, so it can take over a running red flash, but it
        // runs at most once because poisoned is never cleared here.
        if (!poisoned) {
            flashing = true;
            poisoned = true;

            sprite.storeColors(corners);

            for (int i = 0; i < corners.length; i++) {
                corners[i].setColor(191, 62, 255);
            }

            applyDefaultFilter();
        }
    }
    
    /**
     * Needs body to be set. Restarting an active timer resets elapsed to 0.
     */
    public final void startTimer(int timeUnits) {
        body.setFilterCategory(2);
        
        elapsed = 0;
        duration = timeUnits;
        timing = true;
    }
    
    public void pop() {
        // Only a dimmed brick pops, and the sprite is restored to the full, undimmed stored color.
        // Without a body, the timer waits for attach.
        if (dimmed) {
            popped = true;
            sprite.setColors(colorR, colorG, colorB, colorA);

            if (body != null) {
                startTimer(5);
            }
        }
    }

}
