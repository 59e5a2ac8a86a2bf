/*
 * Keeps the static rendering state of an OpenGL ES 1.x sprite renderer with three texture slots,
 * together with the active-scene bookkeeping for one game screen. Each frame, updateScene advances
 * the scene and sorts the depth-ordered object list when it has changed. It then moves the camera
 * and recomputes the view and cull rectangles. drawScene resets the per-layer and batch byte
 * arrays, lets objects write their quads through addSpriteToLayer or batchSprite, runs the
 * batchers, and applies tint and light modifiers to the vertex colours. drawLayer and drawFrame
 * copy those arrays into direct buffers and draw indexed triangles from one shared index buffer.
 * initGl must run before loadTexture, and scene switches post tasks to the UI or GL thread.
 */
package com.solrania.core.graphics.opengl2d.skeleton;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.solrania.core.game.BaseScene;
import com.solrania.core.game.GameActivity;
import com.solrania.core.graphics.opengl2d.batch.SpriteBatcher;
import com.solrania.core.graphics.opengl2d.atlas.SpriteData;
import com.solrania.core.graphics.opengl2d.atlas.StreamedSpriteData;
import com.solrania.core.graphics.opengl2d.vertex.LightSource;
import com.solrania.core.physics.box2dwrappers.NDKBox2dController;
import com.solrania.core.sort.DepthSorter;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.Theme;
import com.solrania.shakytower.full.tencent.R;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.util.Calendar;

import javax.microedition.khronos.opengles.GL10;

/**
 * Abstract base whose subclasses supply onInit and onDraw. Nearly all render state is static, so
 * every instance shares one object list, one set of layer arrays, the textures and the GL view.
 * The active scene, the pause flag and the activity belong to each instance.
 */
public abstract class GameScene implements KeyEvent.Callback {
    /**
     * The camera-visible world rectangle is rewritten by updateScene every frame as the pan point
     * plus or minus the focus extent divided by the zoom. addSpritesToLayer culls against it.
     */
    public static float viewMinX;
    public static int frameCounter;
    /** Frames per second of the last frame, written by GameGLSurfaceView. */
    public static int fps;
    public static float viewMaxY;
    /**
     * GL context captured by initGl. bindTexture does nothing while it is null, and loadTexture
     * uses it directly, so initGl must run first.
     */
    private static GL10 glContext;
    /**
     * Set by requestScreenshot and cleared by drawFrame after its save attempt, so one request
     * gives one capture on the next drawn frame.
     */
    private static boolean screenshotRequested;
    /**
     * One GL surface view shared by every instance and assigned in attachActivity. The static
     * helpers that forward to it (setTouchListener, queueGlEvent, onPause, onResume) need
     * attachActivity to have run.
     */
    protected static GameGLSurfaceView glView;
    public static float viewportMinX;
    public static float viewportMaxX;
    public static float viewportMaxY;
    public static float viewportMinY;
    /**
     * Viewport size in the units that worldToScreenX/Y and fractionToPixelX/Y scale into. This
     * class only reads it.
     */
    public static float viewportWidth;
    /**
     * Half-width and half-height of the visible area at zoom 1. updateScene divides them by the
     * zoom to get the extent around the pan point.
     */
    public static float focusX;
    public static float viewportHeight;
    public static float focusY;
    /**
     * Pixel size of the screen, set by setScreenSize. That method also stores the reciprocals, so
     * the coordinate helpers can multiply instead of divide.
     */
    public static int screenWidth;
    protected static int screenHeight;
    protected static float invScreenWidth;
    protected static float invScreenHeight;
    public static float viewMaxX;
    /**
     * The view rectangle widened on each side by a guard of 20 units at zoom 1, scaled by 1/zoom.
     * Quads just outside the screen therefore still enter the layer arrays through
     * addSpriteToLayer.
     */
    public static float cullMinX;
    public static float viewMinY;
    public static float cullMaxX;
    public static float cullMaxY;
    public static float cullMinY;
    public static float viewWidth;
    public static float viewHeight;
    public static float screenDensity;
    /**
     * When true, updateScene steps the registered batchers and drawScene runs them over the shared
     * batch arrays.
     */
    private static boolean colorBatching;
    /**
     * Depth-ordered drawable list; only the first objectCount entries are live. The array has 350
     * slots, so at most 350 objects can be listed.
     */
    private static final Drawable2[] objects;
    private static int objectCount;
    private static final DepthComparator depthComparator;
    /**
     * Set by appendObjectAt. updateScene sorts only while it is true. removeObject keeps the order
     * of the remaining entries, so it leaves this flag alone.
     */
    private static boolean sortPending;
    /**
     * Sprite atlases loaded by loadTexture, indexed like the textures. Layer n of addSpriteToLayer
     * reads its texture coordinates from atlases[n].
     */
    private static final SpriteData[] atlases;
    /**
     * GL texture names generated by initGl, one for each slot 0 to 2.
     */
    private static final int[] textureIds = new int[3];
    /**
     * Resource id last loaded into each slot. The static initializer seeds -9999, so
     * reloadTextureIfChanged loads on first use unless exactly that id is passed.
     */
    protected static final int[] textureResIds = new int[3];

    /**
     * Decoded bitmap of texture slot 2, kept after upload so cropFrame can cut frames out of it.
     * loadTexture recycles the previous one before replacing it.
     */
    public static Bitmap frameBitmap = null;
    /**
     * Atlas of texture slot 2. setCurrentAtlas changes it only for index 2, and batchSprite,
     * batchSprites and cropFrame read from it.
     */
    public static SpriteData currentAtlas;
    /**
     * Raw atlas resource id last loaded into each slot, stored alongside textureResIds.
     */
    protected static final int[] textureRawIds = new int[3];
    /**
     * Per-layer vertex positions, 3200 bytes each. A quad uses 16 bytes (four vertices of two
     * shorts), so a layer holds 200 quads, which matches the 200-quad index buffer.
     */
    private static final byte[][] positionData = new byte[3][3200];
    /**
     * Per-layer texture coordinates in the same 16-bytes-per-quad layout: two shorts per corner,
     * copied from the atlas.
     */
    private static final byte[][] texCoordData = new byte[3][3200];
    /**
     * Per-layer colours: four unsigned bytes (red, green, blue, alpha) per vertex, so again 16
     * bytes per quad.
     */
    private static final byte[][] colorData = new byte[3][3200];
    /**
     * Quads added to each layer this frame, in the same order as their 16-byte slots. Sprite j of
     * a layer owns bytes 16*j to 16*j+15, and both the batchers and the tint pass rely on that
     * pairing.
     */
    private static final Quad[][] spritesPerLayer = new Quad[3][200];
    /**
     * Quads added per layer this frame. Only the add methods raise it, and drawScene resets it.
     */
    private static int[] spriteCounts = new int[3];
    /**
     * Bytes written per layer. It rises by 16 together with every spriteCounts increment, so it
     * stays at sixteen times that count.
     */
    private static int[] vertexCounts = new int[3];
    /**
     * Quads written through batchSprite or batchSprites this frame, in the order of their 16-byte
     * slots in the batch arrays.
     */
    private static final Quad[] batchSprites = new Quad[200];
    private static int batchSpriteCount = 0;
    /**
     * Batch arrays drawn by drawFrame; their texture coordinates come from the current atlas. At
     * 2400 bytes they hold 150 quads of 16 bytes each.
     */
    private static final byte[] batchPositions = new byte[2400];
    private static final byte[] batchTexCoords = new byte[2400];
    private static final byte[] batchColors = new byte[2400];
    /**
     * Byte offset of the next free batch slot. It rises by 16 per quad and drawScene resets it to
     * zero.
     */
    private static int batchOffset = 0;
    /**
     * Mirror flags. The coordinate helpers flip their axis when these are set. The layer methods
     * also invert the texture flip of quads whose dirty flag (for X) or changed flag (for Y) is
     * set.
     */
    static boolean mirrorX = false;
    static boolean mirrorY = false;
    /**
     * Tint factors in the range 0 to 1, set by setTintColor. drawScene writes them into
     * vertexTints for quads whose enabled flag is set.
     */
    static float tintRed = 1.0f;
    static float tintGreen = 1.0f;
    static float tintBlue = 1.0f;
    /**
     * Built for each instance around the shared static list and comparator, so it sorts the same
     * array whichever instance runs updateScene.
     */
    private final DepthSorter depthSorter = new DepthSorter(objects, depthComparator);
    private static boolean tintEnabled = false;
    /**
     * Up to eight modifiers. drawScene hands each one the layer's corner positions and tint
     * factors before the tints reach the colour bytes.
     */
    private static final LightSource[] modifiers = new LightSource[8];
    private static int modifierCount = 0;
    /**
     * When true, addSpriteToLayer skips the positions of quads flagged ready, and drawScene passes
     * each layer's position array to every batcher.
     */
    private static boolean vertexBatching = false;
    /**
     * Up to three batchers registered with addBatcher. clearBatchers resets only the count.
     */
    private static final SpriteBatcher[] batchers = new SpriteBatcher[3];
    private static int batcherCount = 0;
    /**
     * Per-vertex tint factors for one layer at a time, 16 floats per quad laid out like the colour
     * bytes. Red, green and blue sit at offsets 0-2, 4-6, 8-10 and 12-14. The 3200 floats cover
     * 200 quads.
     */
    private static final float[] vertexTints = new float[3200];
    /**
     * Corner x positions for one layer, four per quad: 800 entries for 200 quads. spriteVertY
     * holds the matching y values, and drawScene fills both from Quad.corners for the modifiers.
     */
    private static final float[] spriteVertX = new float[800];
    private static final float[] spriteVertY = new float[800];
    /**
     * Unscaled frame time summed since startTimeScale. Once it exceeds fadeDuration, updateScene
     * ends the timed scale.
     */
    private static int elapsedTime = 0;
    private static int fadeDuration = 0;
    private static boolean timedScaleActive = false;
    /**
     * Multiplier applied to each frame step in updateScene while a timed scale is active.
     * resetTimeScale returns it to 1.
     */
    public static float timeScale = 1.0f;
    private static String screenshotName = "screenshot";
    private static String screenshotPrefix = "scr";
    private static int screenshotIndex = 0;
    /**
     * 1200 shorts in native byte order forming two triangles per quad for 200 quads. drawLayer and
     * drawFrame both draw through it.
     */
    private static final ByteBuffer indexBuffer;
    /**
     * Direct buffers that the layer arrays (3200 bytes) and batch arrays (2400 bytes) are copied
     * into before each draw call. Each is sized to match its source.
     */
    private static final ByteBuffer positionNative;
    private static final ByteBuffer texCoordNative;
    private static final ByteBuffer colorNative;
    private static final ByteBuffer batchPositionNative;
    private static final ByteBuffer batchTexCoordNative;
    private static final ByteBuffer batchColorNative;
    /**
     * Set by pauseScene. While it is true, updateScene returns at once, but drawScene still builds
     * the frame.
     */
    private boolean paused = false;
    /**
     * Active scene. It may be null, and every method that forwards to it checks for that.
     */
    protected BaseScene scene = null;
    /**
     * First non-null scene ever passed to setScene. isInitialScene compares the active scene
     * against it.
     */
    private BaseScene initialScene = null;
    protected GameActivity activity;
    /**
     * Last menu passed to prepareMenu or createMenu.
     */
    Menu menu;

    /**
     * Maps a pixel x across the screen to a coordinate centred on the camera. The fraction is
     * x/screenWidth, or (screenWidth-x)/screenWidth when mirrored. Subtracting 0.5 puts the screen
     * centre at 0, then the result is scaled by viewportWidth, divided by zoom and offset by panX.
     * Example: screenWidth 480, viewportWidth 480, x 360, zoom 1 and panX 0 give (0.75-0.5)*480 =
     * 120.
     */
    public static int worldToScreenX(float worldX) {
        float fraction = (!mirrorX) ? (invScreenWidth * worldX) : ((screenWidth - worldX) * invScreenWidth);
        return (int) (((fraction - 0.5) * viewportWidth) / CameraController.zoom.value + CameraController.panX.value);
    }

    /**
     * Issues a GL call, so it belongs on the GL thread. For slot 2 it also makes that slot's atlas
     * current. Before initGl it does nothing.
     */
    public static void bindTexture(int i) {
        if (glContext != null) {
            glContext.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[i]);
            setCurrentAtlas(i, atlases[i]);
        }
    }

    /**
     * The reciprocals are computed once here; a width or height of zero would make them infinite.
     */
    public static void setScreenSize(int width, int height) {
        screenWidth = width;
        screenHeight = height;
        invScreenWidth = 1.0f / width;
        invScreenHeight = 1.0f / height;
    }

    /**
     * Only slot 2 counts as the current atlas; calls for slots 0 and 1 change nothing.
     */
    private static void setCurrentAtlas(int textureIndex, SpriteData atlas) {
        if (textureIndex == 2) {
            currentAtlas = atlas;
        }
    }

    /**
     * Appends one quad at batchOffset. It copies the 16 texture-coordinate bytes of atlas frame
     * index from the current atlas, then the quad's 16 position bytes and 16 colour bytes. Frames
     * are 1-based: frame 1 starts at atlas byte 0 and frame 3 at byte 32. Unlike addSpriteToLayer,
     * it does no culling and ignores the mirror flags. There are 150 slots, and drawScene resets
     * the offset before the frame's first call.
     */
    public static final void batchSprite(int index, Quad quad) {
        int off = batchOffset;
        batchSprites[batchSpriteCount++] = quad;
        index = (index - 1) * 16;
        byte[] texCoords = batchTexCoords;
        byte[] vertices = currentAtlas.vertices;
        // texture corner order depends on the quad's horizontal/vertical flip
        if (quad.active || quad.locked) {
            if (!quad.active || quad.locked) {
                if (!quad.active && quad.locked) {
                    // Locked but not active: each corner keeps its own u bytes and takes v from
                    // the corner two places on, so corner 0 gets v from corner 2.
                    texCoords[off] = vertices[index];
                    texCoords[off + 1] = vertices[(index + 1)];
                    texCoords[off + 2] = vertices[(index + 10)];
                    texCoords[off + 3] = vertices[(index + 11)];
                    texCoords[off + 4] = vertices[(index + 4)];
                    texCoords[off + 5] = vertices[(index + 5)];
                    texCoords[off + 6] = vertices[(index + 14)];
                    texCoords[off + 7] = vertices[(index + 15)];
                    texCoords[off + 8] = vertices[(index + 8)];
                    texCoords[off + 9] = vertices[(index + 9)];
                    texCoords[off + 10] = vertices[(index + 2)];
                    texCoords[off + 11] = vertices[(index + 3)];
                    texCoords[off + 12] = vertices[(index + 12)];
                    texCoords[off + 13] = vertices[(index + 13)];
                    texCoords[off + 14] = vertices[(index + 6)];
                    texCoords[off + 15] = vertices[(index + 7)];
                } else {
                    // Active and locked: both swaps at once, so corner 0 takes u from corner 1 and
                    // v from corner 2.
                    texCoords[off] = vertices[(index + 4)];
                    texCoords[off + 1] = vertices[(index + 5)];
                    texCoords[off + 2] = vertices[(index + 10)];
                    texCoords[off + 3] = vertices[(index + 11)];
                    texCoords[off + 4] = vertices[(index)];
                    texCoords[off + 5] = vertices[(index + 1)];
                    texCoords[off + 6] = vertices[(index + 14)];
                    texCoords[off + 7] = vertices[(index + 15)];
                    texCoords[off + 8] = vertices[(index + 12)];
                    texCoords[off + 9] = vertices[(index + 13)];
                    texCoords[off + 10] = vertices[(index + 2)];
                    texCoords[off + 11] = vertices[(index + 3)];
                    texCoords[off + 12] = vertices[(index + 8)];
                    texCoords[off + 13] = vertices[(index + 9)];
                    texCoords[off + 14] = vertices[(index + 6)];
                    texCoords[off + 15] = vertices[(index + 7)];
                }
            } else {
                // Active but not locked: the u bytes trade places between corners 0 and 1 and
                // between corners 2 and 3, and every v stays put.
                texCoords[off] = vertices[(index + 4)];
                texCoords[off + 1] = vertices[(index + 5)];
                texCoords[off + 2] = vertices[(index + 2)];
                texCoords[off + 3] = vertices[(index + 3)];
                texCoords[off + 4] = vertices[(index)];
                texCoords[off + 5] = vertices[(index + 1)];
                texCoords[off + 6] = vertices[(index + 6)];
                texCoords[off + 7] = vertices[(index + 7)];
                texCoords[off + 8] = vertices[(index + 12)];
                texCoords[off + 9] = vertices[(index + 13)];
                texCoords[off + 10] = vertices[(index + 10)];
                texCoords[off + 11] = vertices[(index + 11)];
                texCoords[off + 12] = vertices[(index + 8)];
                texCoords[off + 13] = vertices[(index + 9)];
                texCoords[off + 14] = vertices[(index + 14)];
                texCoords[off + 15] = vertices[(index + 15)];
            }
        } else {
            // Neither flag set: the frame's 16 bytes are copied unchanged.
            texCoords[off] = vertices[(index)];
            texCoords[off + 1] = vertices[(index + 1)];
            texCoords[off + 2] = vertices[(index + 2)];
            texCoords[off + 3] = vertices[(index + 3)];
            texCoords[off + 4] = vertices[(index + 4)];
            texCoords[off + 5] = vertices[(index + 5)];
            texCoords[off + 6] = vertices[(index + 6)];
            texCoords[off + 7] = vertices[(index + 7)];
            texCoords[off + 8] = vertices[(index + 8)];
            texCoords[off + 9] = vertices[(index + 9)];
            texCoords[off + 10] = vertices[(index + 10)];
            texCoords[off + 11] = vertices[(index + 11)];
            texCoords[off + 12] = vertices[(index + 12)];
            texCoords[off + 13] = vertices[(index + 13)];
            texCoords[off + 14] = vertices[(index + 14)];
            texCoords[off + 15] = vertices[(index + 15)];
        }

        // Position bytes are copied raw, so cornerBytes must already hold two shorts per corner in
        // the byte order GL_SHORT is read with.
        byte[] coords = quad.cornerBytes;
        byte[] positions = batchPositions;
        positions[off] = coords[0];
        positions[(off + 1)] = coords[1];
        positions[(off + 2)] = coords[2];
        positions[(off + 3)] = coords[3];
        positions[(off + 4)] = coords[4];
        positions[(off + 5)] = coords[5];
        positions[(off + 6)] = coords[6];
        positions[(off + 7)] = coords[7];
        positions[(off + 8)] = coords[8];
        positions[(off + 9)] = coords[9];
        positions[(off + 10)] = coords[10];
        positions[(off + 11)] = coords[11];
        positions[(off + 12)] = coords[12];
        positions[(off + 13)] = coords[13];
        positions[(off + 14)] = coords[14];
        positions[(off + 15)] = coords[15];

        // Colours are stored per corner as red, green, blue, alpha, matching the four unsigned
        // bytes per vertex that glColorPointer is given.
        byte[] col = batchColors;
        col[off] = quad.color0R;
        col[(off + 1)] = quad.color0G;
        col[(off + 2)] = quad.color0B;
        col[(off + 3)] = quad.alpha0;
        col[(off + 4)] = quad.color1R;
        col[(off + 5)] = quad.color1G;
        col[(off + 6)] = quad.color1B;
        col[(off + 7)] = quad.alpha1;
        col[(off + 8)] = quad.color2R;
        col[(off + 9)] = quad.color2G;
        col[(off + 10)] = quad.color2B;
        col[(off + 11)] = quad.alpha2;
        col[(off + 12)] = quad.color3R;
        col[(off + 13)] = quad.color3G;
        col[(off + 14)] = quad.color3B;
        col[(off + 15)] = quad.alpha3;
        batchOffset += 16;
    }

    /**
     * Appends one quad to layer 0, 1 or 2 after culling it against the guarded cull rectangle; a
     * quad wholly outside is dropped without taking a slot. Texture coordinates come from
     * atlases[layer], after the quad's flip flags are adjusted by the mirror flags. A layer holds
     * 200 quads.
     */
    public static final void addSpriteToLayer(int spriteIndex, Quad quad, int layer) {
        // Overlap is enough to keep a quad. With cullMinX -30, a quad spanning -40 to -29 is kept,
        // while one whose maxX is -31 is dropped.
        if (quad.maxX < cullMinX || quad.minX > cullMaxX || quad.maxY < cullMinY || quad.minY > cullMaxY) {
            return;
        }

        // The quad is recorded before its bytes are written, so sprite j always lines up with byte
        // slot 16*j for the batchers and the tint pass.
        spritesPerLayer[layer][spriteCounts[layer]++] = quad;
        int offset = vertexCounts[layer];
        // Frame numbers are 1-based: frame 1 reads atlas bytes 0-15 and frame 2 reads bytes 16-31.
        spriteIndex = (spriteIndex - 1) * 16;
        byte[] texCoords = texCoordData[layer];
        byte[] vertices = atlases[layer].vertices;
        boolean _active = quad.active;
        // Mirroring inverts the horizontal flip only for quads whose dirty flag is set. For
        // example, active false with dirty true and mirrorX true yields the u-swapped layout.
        if (quad.dirty && mirrorX) {
            _active = !_active;
        }
        boolean _locked = quad.locked;
        // The vertical flip follows the same rule, using the changed flag and mirrorY.
        if (quad.changed && mirrorY) {
            _locked = !_locked;
        }
        // The four layouts match batchSprite's, chosen here from the mirror-adjusted flags instead
        // of the raw ones.
        if (_active) {
            if (_locked) {
                texCoords[offset] = vertices[(spriteIndex + 4)];
                texCoords[(offset + 1)] = vertices[(spriteIndex + 5)];
                texCoords[(offset + 2)] = vertices[(spriteIndex + 10)];
                texCoords[(offset + 3)] = vertices[(spriteIndex + 11)];
                texCoords[(offset + 4)] = vertices[(spriteIndex)];
                texCoords[(offset + 5)] = vertices[(spriteIndex + 1)];
                texCoords[(offset + 6)] = vertices[(spriteIndex + 14)];
                texCoords[(offset + 7)] = vertices[(spriteIndex + 15)];
                texCoords[(offset + 8)] = vertices[(spriteIndex + 12)];
                texCoords[(offset + 9)] = vertices[(spriteIndex + 13)];
                texCoords[(offset + 10)] = vertices[(spriteIndex + 2)];
                texCoords[(offset + 11)] = vertices[(spriteIndex + 3)];
                texCoords[(offset + 12)] = vertices[(spriteIndex + 8)];
                texCoords[(offset + 13)] = vertices[(spriteIndex + 9)];
                texCoords[(offset + 14)] = vertices[(spriteIndex + 6)];
                texCoords[(offset + 15)] = vertices[(spriteIndex + 7)];
            } else {
                texCoords[offset] = vertices[(spriteIndex + 4)];
                texCoords[(offset + 1)] = vertices[(spriteIndex + 5)];
                texCoords[(offset + 2)] = vertices[(spriteIndex + 2)];
                texCoords[(offset + 3)] = vertices[(spriteIndex + 3)];
                texCoords[(offset + 4)] = vertices[(spriteIndex)];
                texCoords[(offset + 5)] = vertices[(spriteIndex + 1)];
                texCoords[(offset + 6)] = vertices[(spriteIndex + 6)];
                texCoords[(offset + 7)] = vertices[(spriteIndex + 7)];
                texCoords[(offset + 8)] = vertices[(spriteIndex + 12)];
                texCoords[(offset + 9)] = vertices[(spriteIndex + 13)];
                texCoords[(offset + 10)] = vertices[(spriteIndex + 10)];
                texCoords[(offset + 11)] = vertices[(spriteIndex + 11)];
                texCoords[(offset + 12)] = vertices[(spriteIndex + 8)];
                texCoords[(offset + 13)] = vertices[(spriteIndex + 9)];
                texCoords[(offset + 14)] = vertices[(spriteIndex + 14)];
                texCoords[(offset + 15)] = vertices[(spriteIndex + 15)];
            }
        } else if (_locked) {
            texCoords[offset] = vertices[(spriteIndex)];
            texCoords[(offset + 1)] = vertices[(spriteIndex + 1)];
            texCoords[(offset + 2)] = vertices[(spriteIndex + 10)];
            texCoords[(offset + 3)] = vertices[(spriteIndex + 11)];
            texCoords[(offset + 4)] = vertices[(spriteIndex + 4)];
            texCoords[(offset + 5)] = vertices[(spriteIndex + 5)];
            texCoords[(offset + 6)] = vertices[(spriteIndex + 14)];
            texCoords[(offset + 7)] = vertices[(spriteIndex + 15)];
            texCoords[(offset + 8)] = vertices[(spriteIndex + 8)];
            texCoords[(offset + 9)] = vertices[(spriteIndex + 9)];
            texCoords[(offset + 10)] = vertices[(spriteIndex + 2)];
            texCoords[(offset + 11)] = vertices[(spriteIndex + 3)];
            texCoords[(offset + 12)] = vertices[(spriteIndex + 12)];
            texCoords[(offset + 13)] = vertices[(spriteIndex + 13)];
            texCoords[(offset + 14)] = vertices[(spriteIndex + 6)];
            texCoords[(offset + 15)] = vertices[(spriteIndex + 7)];
        } else {
            texCoords[offset] = vertices[(spriteIndex)];
            texCoords[(offset + 1)] = vertices[(spriteIndex + 1)];
            texCoords[(offset + 2)] = vertices[(spriteIndex + 2)];
            texCoords[(offset + 3)] = vertices[(spriteIndex + 3)];
            texCoords[(offset + 4)] = vertices[(spriteIndex + 4)];
            texCoords[(offset + 5)] = vertices[(spriteIndex + 5)];
            texCoords[(offset + 6)] = vertices[(spriteIndex + 6)];
            texCoords[(offset + 7)] = vertices[(spriteIndex + 7)];
            texCoords[(offset + 8)] = vertices[(spriteIndex + 8)];
            texCoords[(offset + 9)] = vertices[(spriteIndex + 9)];
            texCoords[(offset + 10)] = vertices[(spriteIndex + 10)];
            texCoords[(offset + 11)] = vertices[(spriteIndex + 11)];
            texCoords[(offset + 12)] = vertices[(spriteIndex + 12)];
            texCoords[(offset + 13)] = vertices[(spriteIndex + 13)];
            texCoords[(offset + 14)] = vertices[(spriteIndex + 14)];
            texCoords[(offset + 15)] = vertices[(spriteIndex + 15)];
        }

        // Under vertex batching, a quad flagged ready leaves its position slot untouched here.
        // drawScene later passes positionData[layer] and this layer's sprite list to each batcher.
        if (!vertexBatching || !quad.ready) {
            byte[] coords = quad.cornerBytes;
            byte[] positions = positionData[layer];
            positions[offset] = coords[0];
            positions[(offset + 1)] = coords[1];
            positions[(offset + 2)] = coords[2];
            positions[(offset + 3)] = coords[3];
            positions[(offset + 4)] = coords[4];
            positions[(offset + 5)] = coords[5];
            positions[(offset + 6)] = coords[6];
            positions[(offset + 7)] = coords[7];
            positions[(offset + 8)] = coords[8];
            positions[(offset + 9)] = coords[9];
            positions[(offset + 10)] = coords[10];
            positions[(offset + 11)] = coords[11];
            positions[(offset + 12)] = coords[12];
            positions[(offset + 13)] = coords[13];
            positions[(offset + 14)] = coords[14];
            positions[(offset + 15)] = coords[15];
        }

        // Colours are copied every time, so the tint pass in drawScene, which only ever lowers
        // bytes, starts from the quad's own colours each frame.
        byte[] col = colorData[layer];
        col[offset] = quad.color0R;
        col[(offset + 1)] = quad.color0G;
        col[(offset + 2)] = quad.color0B;
        col[(offset + 3)] = quad.alpha0;
        col[(offset + 4)] = quad.color1R;
        col[(offset + 5)] = quad.color1G;
        col[(offset + 6)] = quad.color1B;
        col[(offset + 7)] = quad.alpha1;
        col[(offset + 8)] = quad.color2R;
        col[(offset + 9)] = quad.color2G;
        col[(offset + 10)] = quad.color2B;
        col[(offset + 11)] = quad.alpha2;
        col[(offset + 12)] = quad.color3R;
        col[(offset + 13)] = quad.color3G;
        col[(offset + 14)] = quad.color3B;
        col[(offset + 15)] = quad.alpha3;
        vertexCounts[layer] += 16;
    }

    /**
     * Needs attachActivity to have run, because glView is assigned there.
     */
    public static void setTouchListener(View.OnTouchListener listener) {
        glView.setOnTouchListener(listener);

    }

    /**
     * batchers has three slots, so no more than three can be registered between calls to
     * clearBatchers.
     */
    public static void addBatcher(SpriteBatcher batcher) {
        batchers[batcherCount++] = batcher;

    }

    /**
     * The modifier also enters the drawable list at depth 80, so it receives setFrame and update
     * calls and is sorted like any other object. clearModifiers resets only the modifier count and
     * leaves it in that list.
     */
    public static void addModifier(LightSource modifier) {
        modifiers[modifierCount++] = modifier;
        appendObjectAt(modifier, 80);

    }

    /**
     * Adds at depth 0, but only when the object is not already listed.
     */
    public static final void addObject(Drawable2 object) {
        addObjectIfAbsent(object, 0);
    }

    /**
     * Scans the live entries by identity, so this method never lists an object twice; null is
     * ignored. The scan takes time linear in objectCount.
     */
    public static final void addObjectIfAbsent(Drawable2 object, int depth) {
        if (object == null) {
            return;
        }
        boolean b = false;
        for (int i = 0; i < objectCount; i++) {
            if (object == objects[i]) {
                b = true;
                break;
            }
        }
        if (!b) {
            appendObjectAt(object, depth);
        }
    }

    /**
     * Runs r on the GL thread through the view's event queue. Work that issues GL calls, such as
     * loadTexture, belongs there.
     */
    public static void queueGlEvent(Runnable r) {
        glView.queueEvent(r);
    }

    /**
     * Logs each stack frame as a separate line whose tag carries the frame's position, so the
     * order survives in the log.
     */
    private static void logException(String tag, Exception ex) {
        StackTraceElement[] elements = ex.getStackTrace();
        for (int i = 0; i < elements.length; i++) {
            String logLine = elements[i].getFileName() + "/" + elements[i].getMethodName() + ", line " + elements[i].getLineNumber();
            Log.i(tag + " [" + i + "]", logLine);
        }
    }

    /**
     * Must run on the GL thread before loadTexture, since it stores the context that loadTexture
     * and bindTexture use. Each of the three textures gets GL_LINEAR filtering and
     * GL_CLAMP_TO_EDGE wrapping. GL_MODULATE multiplies the texture colour by the
     * vertex colour, which is what makes the per-vertex colours and tint visible.
     */
    static void initGl(GL10 gl10) {
        glContext = gl10;
        gl10.glEnable(GL10.GL_TEXTURE_2D);
        // textureIds receives the names in slot order, matching the index that bindTexture and
        // loadTexture use.
        gl10.glGenTextures(3, textureIds, 0);
        for (int i = 0; i < 3; i++) {
            gl10.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[i]);
            gl10.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
            gl10.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
            gl10.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
            gl10.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
            gl10.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
        }
    }

    /**
     * Draws one layer as indexed triangles. All 3200 bytes of each array are copied into the
     * direct buffers, and each position is reset to 0 because put advances it. The index count
     * comes from the byte count: a quad takes 16 bytes and 6 indices, giving the factor 0.375. For
     * example, 10 quads make 160 bytes and 60 indices. An empty layer makes no GL calls.
     */
    static void drawLayer(GL10 gl, int layer) {
        if (vertexCounts[layer] > 0) {
            positionNative.put(positionData[layer], 0, positionData[layer].length).position(0);
            texCoordNative.put(texCoordData[layer], 0, texCoordData[layer].length).position(0);
            colorNative.put(colorData[layer], 0, colorData[layer].length).position(0);
            gl.glVertexPointer(2, GL10.GL_SHORT, 0, positionNative);
            gl.glTexCoordPointer(2, GL10.GL_SHORT, 0, texCoordNative);
            gl.glColorPointer(4, GL10.GL_UNSIGNED_BYTE, 0, colorNative);
            gl.glDrawElements(GL10.GL_TRIANGLES, (int) (vertexCounts[layer] * 0.375f), GL10.GL_UNSIGNED_SHORT, indexBuffer);
        }
    }

    public static void setMirrorX(boolean b) {
        mirrorX = b;
    }

    /**
     * Loop form of batchSprite over the first quadCount quads, with frame numbers taken from
     * indexList. It uses the same layouts and the same 150-quad capacity, with no culling and no
     * mirroring.
     */
    public static final void batchSprites(int[] indexList, Quad[] quads, int quadCount) {
        for (int n = 0; n < quadCount; n++) {
            int off = batchOffset;
            batchSprites[batchSpriteCount++] = quads[n];
            int index = (indexList[n] - 1) * 16;
            byte[] texCoords = batchTexCoords;
            byte[] vertices = currentAtlas.vertices;
            // Same flag-to-layout choice as batchSprite: active swaps u, locked swaps v, and both
            // swap both.
            if (quads[n].active || quads[n].locked) {
                if (!quads[n].active || quads[n].locked) {
                    if (!quads[n].active && quads[n].locked) {
                        texCoords[off] = vertices[index];
                        texCoords[(off + 1)] = vertices[index + 1];
                        texCoords[(off + 2)] = vertices[index + 10];
                        texCoords[(off + 3)] = vertices[index + 11];
                        texCoords[(off + 4)] = vertices[index + 4];
                        texCoords[(off + 5)] = vertices[index + 5];
                        texCoords[(off + 6)] = vertices[index + 14];
                        texCoords[(off + 7)] = vertices[index + 15];
                        texCoords[(off + 8)] = vertices[index + 8];
                        texCoords[(off + 9)] = vertices[index + 9];
                        texCoords[(off + 10)] = vertices[index + 2];
                        texCoords[(off + 11)] = vertices[index + 3];
                        texCoords[(off + 12)] = vertices[index + 12];
                        texCoords[(off + 13)] = vertices[index + 13];
                        texCoords[(off + 14)] = vertices[index + 6];
                        texCoords[(off + 15)] = vertices[index + 7];
                    } else {
                        texCoords[off] = vertices[index + 4];
                        texCoords[(off + 1)] = vertices[index + 5];
                        texCoords[(off + 2)] = vertices[index + 10];
                        texCoords[(off + 3)] = vertices[index + 11];
                        texCoords[(off + 4)] = vertices[index];
                        texCoords[(off + 5)] = vertices[index + 1];
                        texCoords[(off + 6)] = vertices[index + 14];
                        texCoords[(off + 7)] = vertices[index + 15];
                        texCoords[(off + 8)] = vertices[index + 12];
                        texCoords[(off + 9)] = vertices[index + 13];
                        texCoords[(off + 10)] = vertices[index + 2];
                        texCoords[(off + 11)] = vertices[index + 3];
                        texCoords[(off + 12)] = vertices[index + 8];
                        texCoords[(off + 13)] = vertices[index + 9];
                        texCoords[(off + 14)] = vertices[index + 6];
                        texCoords[(off + 15)] = vertices[index + 7];
                    }
                } else {
                    texCoords[off] = vertices[index + 4];
                    texCoords[(off + 1)] = vertices[index + 5];
                    texCoords[(off + 2)] = vertices[index + 2];
                    texCoords[(off + 3)] = vertices[index + 3];
                    texCoords[(off + 4)] = vertices[index];
                    texCoords[(off + 5)] = vertices[index + 1];
                    texCoords[(off + 6)] = vertices[index + 6];
                    texCoords[(off + 7)] = vertices[index + 7];
                    texCoords[(off + 8)] = vertices[index + 12];
                    texCoords[(off + 9)] = vertices[index + 13];
                    texCoords[(off + 10)] = vertices[index + 10];
                    texCoords[(off + 11)] = vertices[index + 11];
                    texCoords[(off + 12)] = vertices[index + 8];
                    texCoords[(off + 13)] = vertices[index + 9];
                    texCoords[(off + 14)] = vertices[index + 14];
                    texCoords[(off + 15)] = vertices[index + 15];
                }
            } else {
                texCoords[off] = vertices[index];
                texCoords[(off + 1)] = vertices[index + 1];
                texCoords[(off + 2)] = vertices[index + 2];
                texCoords[(off + 3)] = vertices[index + 3];
                texCoords[(off + 4)] = vertices[index + 4];
                texCoords[(off + 5)] = vertices[index + 5];
                texCoords[(off + 6)] = vertices[index + 6];
                texCoords[(off + 7)] = vertices[index + 7];
                texCoords[(off + 8)] = vertices[index + 8];
                texCoords[(off + 9)] = vertices[index + 9];
                texCoords[(off + 10)] = vertices[index + 10];
                texCoords[(off + 11)] = vertices[index + 11];
                texCoords[(off + 12)] = vertices[index + 12];
                texCoords[(off + 13)] = vertices[index + 13];
                texCoords[(off + 14)] = vertices[index + 14];
                texCoords[(off + 15)] = vertices[index + 15];
            }

            // Positions are copied raw, as in batchSprite.
            byte[] coords = quads[n].cornerBytes;
            byte[] positions = batchPositions;
            positions[off] = coords[0];
            positions[(off + 1)] = coords[1];
            positions[(off + 2)] = coords[2];
            positions[(off + 3)] = coords[3];
            positions[(off + 4)] = coords[4];
            positions[(off + 5)] = coords[5];
            positions[(off + 6)] = coords[6];
            positions[(off + 7)] = coords[7];
            positions[(off + 8)] = coords[8];
            positions[(off + 9)] = coords[9];
            positions[(off + 10)] = coords[10];
            positions[(off + 11)] = coords[11];
            positions[(off + 12)] = coords[12];
            positions[(off + 13)] = coords[13];
            positions[(off + 14)] = coords[14];
            positions[(off + 15)] = coords[15];

            // Colours go in red, green, blue, alpha order for each of the four corners.
            byte[] col = batchColors;
            col[off] = quads[n].color0R;
            col[(off + 1)] = quads[n].color0G;
            col[(off + 2)] = quads[n].color0B;
            col[(off + 3)] = quads[n].alpha0;
            col[(off + 4)] = quads[n].color1R;
            col[(off + 5)] = quads[n].color1G;
            col[(off + 6)] = quads[n].color1B;
            col[(off + 7)] = quads[n].alpha1;
            col[(off + 8)] = quads[n].color2R;
            col[(off + 9)] = quads[n].color2G;
            col[(off + 10)] = quads[n].color2B;
            col[(off + 11)] = quads[n].alpha2;
            col[(off + 12)] = quads[n].color3R;
            col[(off + 13)] = quads[n].color3G;
            col[(off + 14)] = quads[n].color3B;
            col[(off + 15)] = quads[n].alpha3;
            batchOffset += 16;
        }
    }

    /**
     * Loop form of addSpriteToLayer, except that it culls against the view rectangle rather than
     * the guarded cull rectangle, so quads lying only in the margin are not added.
     */
    public static final void addSpritesToLayer(int[] indexList, Quad[] quads, int quadCount, int layer) {
        for (int n = 0; n < quadCount; n++) {
            // Example at zoom 2 with viewMaxX 220: a quad whose minX is 225 is skipped here, while
            // addSpriteToLayer would keep it because cullMaxX is 230.
            if (quads[n].maxX < viewMinX || quads[n].minX > viewMaxX || quads[n].maxY < viewMinY || quads[n].minY > viewMaxY) {
                continue;
            }

            // Recorded before writing, keeping sprite j paired with byte slot 16*j.
            spritesPerLayer[layer][spriteCounts[layer]++] = quads[n];
            int off = vertexCounts[layer];
            int index = (indexList[n] - 1) * 16;
            byte[] texCoords = texCoordData[layer];
            byte[] vertices = atlases[layer].vertices;
            boolean _active = quads[n].active;
            // Mirror handling matches addSpriteToLayer: dirty opts a quad into mirrorX, and
            // changed opts it into mirrorY.
            if (quads[n].dirty && mirrorX) {
                _active = !_active;
            }
            boolean _locked = quads[n].locked;
            if (quads[n].changed && mirrorY) {
                _locked = !_locked;
            }
            if (_active) {
                if (_locked) {
                    texCoords[off] = vertices[(index + 4)];
                    texCoords[(off + 1)] = vertices[(index + 5)];
                    texCoords[(off + 2)] = vertices[(index + 10)];
                    texCoords[(off + 3)] = vertices[(index + 11)];
                    texCoords[(off + 4)] = vertices[(index)];
                    texCoords[(off + 5)] = vertices[(index + 1)];
                    texCoords[(off + 6)] = vertices[(index + 14)];
                    texCoords[(off + 7)] = vertices[(index + 15)];
                    texCoords[(off + 8)] = vertices[(index + 12)];
                    texCoords[(off + 9)] = vertices[(index + 13)];
                    texCoords[(off + 10)] = vertices[(index + 2)];
                    texCoords[(off + 11)] = vertices[(index + 3)];
                    texCoords[(off + 12)] = vertices[(index + 8)];
                    texCoords[(off + 13)] = vertices[(index + 9)];
                    texCoords[(off + 14)] = vertices[(index + 6)];
                    texCoords[(off + 15)] = vertices[(index + 7)];
                } else {
                    texCoords[off] = vertices[(index + 4)];
                    texCoords[(off + 1)] = vertices[(index + 5)];
                    texCoords[(off + 2)] = vertices[(index + 2)];
                    texCoords[(off + 3)] = vertices[(index + 3)];
                    texCoords[(off + 4)] = vertices[(index)];
                    texCoords[(off + 5)] = vertices[(index + 1)];
                    texCoords[(off + 6)] = vertices[(index + 6)];
                    texCoords[(off + 7)] = vertices[(index + 7)];
                    texCoords[(off + 8)] = vertices[(index + 12)];
                    texCoords[(off + 9)] = vertices[(index + 13)];
                    texCoords[(off + 10)] = vertices[(index + 10)];
                    texCoords[(off + 11)] = vertices[(index + 11)];
                    texCoords[(off + 12)] = vertices[(index + 8)];
                    texCoords[(off + 13)] = vertices[(index + 9)];
                    texCoords[(off + 14)] = vertices[(index + 14)];
                    texCoords[(off + 15)] = vertices[(index + 15)];
                }
            } else if (_locked) {
                texCoords[off] = vertices[(index)];
                texCoords[(off + 1)] = vertices[(index + 1)];
                texCoords[(off + 2)] = vertices[(index + 10)];
                texCoords[(off + 3)] = vertices[(index + 11)];
                texCoords[(off + 4)] = vertices[(index + 4)];
                texCoords[(off + 5)] = vertices[(index + 5)];
                texCoords[(off + 6)] = vertices[(index + 14)];
                texCoords[(off + 7)] = vertices[(index + 15)];
                texCoords[(off + 8)] = vertices[(index + 8)];
                texCoords[(off + 9)] = vertices[(index + 9)];
                texCoords[(off + 10)] = vertices[(index + 2)];
                texCoords[(off + 11)] = vertices[(index + 3)];
                texCoords[(off + 12)] = vertices[(index + 12)];
                texCoords[(off + 13)] = vertices[(index + 13)];
                texCoords[(off + 14)] = vertices[(index + 6)];
                texCoords[(off + 15)] = vertices[(index + 7)];
            } else {
                texCoords[off] = vertices[(index)];
                texCoords[(off + 1)] = vertices[(index + 1)];
                texCoords[(off + 2)] = vertices[(index + 2)];
                texCoords[(off + 3)] = vertices[(index + 3)];
                texCoords[(off + 4)] = vertices[(index + 4)];
                texCoords[(off + 5)] = vertices[(index + 5)];
                texCoords[(off + 6)] = vertices[(index + 6)];
                texCoords[(off + 7)] = vertices[(index + 7)];
                texCoords[(off + 8)] = vertices[(index + 8)];
                texCoords[(off + 9)] = vertices[(index + 9)];
                texCoords[(off + 10)] = vertices[(index + 10)];
                texCoords[(off + 11)] = vertices[(index + 11)];
                texCoords[(off + 12)] = vertices[(index + 12)];
                texCoords[(off + 13)] = vertices[(index + 13)];
                texCoords[(off + 14)] = vertices[(index + 14)];
                texCoords[(off + 15)] = vertices[(index + 15)];
            }

            // Ready quads under vertex batching keep their slot untouched for the batchers.
            if (!vertexBatching || !quads[n].ready) {
                byte[] coords = quads[n].cornerBytes;
                byte[] positions = positionData[layer];
                positions[off] = coords[0];
                positions[(off + 1)] = coords[1];
                positions[(off + 2)] = coords[2];
                positions[(off + 3)] = coords[3];
                positions[(off + 4)] = coords[4];
                positions[(off + 5)] = coords[5];
                positions[(off + 6)] = coords[6];
                positions[(off + 7)] = coords[7];
                positions[(off + 8)] = coords[8];
                positions[(off + 9)] = coords[9];
                positions[(off + 10)] = coords[10];
                positions[(off + 11)] = coords[11];
                positions[(off + 12)] = coords[12];
                positions[(off + 13)] = coords[13];
                positions[(off + 14)] = coords[14];
                positions[(off + 15)] = coords[15];
            }

            // Colours are always copied so the tint pass starts from the quad's own values.
            byte[] col = colorData[layer];
            col[off] = quads[n].color0R;
            col[(off + 1)] = quads[n].color0G;
            col[(off + 2)] = quads[n].color0B;
            col[(off + 3)] = quads[n].alpha0;
            col[(off + 4)] = quads[n].color1R;
            col[(off + 5)] = quads[n].color1G;
            col[(off + 6)] = quads[n].color1B;
            col[(off + 7)] = quads[n].alpha1;
            col[(off + 8)] = quads[n].color2R;
            col[(off + 9)] = quads[n].color2G;
            col[(off + 10)] = quads[n].color2B;
            col[(off + 11)] = quads[n].alpha2;
            col[(off + 12)] = quads[n].color3R;
            col[(off + 13)] = quads[n].color3G;
            col[(off + 14)] = quads[n].color3B;
            col[(off + 15)] = quads[n].alpha3;
            vertexCounts[layer] += 16;
        }
    }

    /**
     * Reads the framebuffer as RGBA bytes into an int array and passes it, with a second array, to
     * NDKBox2dController.savePixels. It builds an ARGB_8888 bitmap from the second array and
     * writes it as a PNG into Theme.dataDir. Returns true only when the file opened, flushed and
     * closed; a failed open or flush yields false. Must run on the GL thread after drawing.
     */
    private static boolean saveScreenshot(int w, int h, GL10 gl) {
        boolean b = false;
        int[] rgb565Pixels = new int[w * (h + 0)];
        int[] argbPixels = new int[w * h];
        IntBuffer ib = IntBuffer.wrap(rgb565Pixels);
        ib.position(0);
        gl.glReadPixels(0, 0, w, h + 0, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, ib);
        NDKBox2dController.savePixels(0, 0, w, h, rgb565Pixels, argbPixels);

        Bitmap bitmap = Bitmap.createBitmap(argbPixels, w, h, Bitmap.Config.ARGB_8888);
        FileOutputStream fos = null;
        try {
            // The file name is built from the local time text, with spaces, colons and dashes
            // changed to underscores.
            String screenName = Calendar.getInstance().getTime().toLocaleString().replace(' ', '_').replace(':', '_').replace('-', '_');
            String fullName = Theme.dataDir + "/";
            fullName += "screenshot_";
            fullName += screenName;
            fullName += ".png";
            fos = new FileOutputStream(fullName);

            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);

            // The result follows the flush, and is kept only if close also succeeds; a close
            // failure leaves b false.
            boolean flushed;
            try {
                fos.flush();
                flushed = true;
            } catch (IOException e) {
                e.printStackTrace();
                flushed = false;
            }
            try {
                fos.close();
                b = flushed;
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return b;
    }

    /**
     * Sets BitmapFactory.Options.inTargetDensity to 160 by reflection, only on SDK versions above
     * 3, and returns whether that worked. The name argument only labels the log line, so both
     * calls in loadTexture set the same field. Going through reflection means a missing field ends
     * in a logged NoSuchFieldException and false, not a linkage error.
     */
    private static boolean setTargetDensity(BitmapFactory.Options options, String name) {
        boolean set = false;
        if (GameActivity.getSdkVersion() > 3) {
            Class opt = options.getClass();
            try {
                opt.getField("inTargetDensity").setInt(options, 160);
                set = true;
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        Log.i("setting " + name + " to 160", "" + set);
        return set;
    }

    /**
     * Vertical counterpart of worldToScreenX with the sign reversed, so a larger pixel y gives a
     * smaller result: (0.5 - y/screenHeight) * viewportHeight / zoom + panY. Example: screenHeight
     * 800, viewportHeight 800, y 0, zoom 1 and panY 0 give 400.
     */
    public static int worldToScreenY(float worldY) {
        double fraction = (0.5 - ((!mirrorY) ? invScreenHeight * worldY : (screenHeight - worldY) * invScreenHeight)) * viewportHeight;
        return (int) (fraction / CameraController.zoom.value + CameraController.panY.value);
    }

    /**
     * Converts 0-255 channels to the 0-1 floats GL expects, so 255 becomes 1.0 and 128 about
     * 0.502.
     */
    public static void setClearColor(int r, int g, int b) {
        GameGLSurfaceView.setClearColor(r / 255.0f, g / 255.0f, b / 255.0f);
    }

    public static final void appendObject(Drawable2 object) {
        appendObjectAt(object, 0);
    }

    /**
     * Appends at the end with the given depth and flags the list for re-sorting in the next
     * updateScene. Null is ignored, but unlike addObjectIfAbsent there is no duplicate check.
     */
    public static final void appendObjectAt(Drawable2 object, int depth) {
        if (object == null) {
            return;
        }
        objects[objectCount] = object;
        object.depth = depth;
        objectCount++;
        sortPending = true;
    }

    public static void setMirrorY(boolean b) {
        mirrorY = b;
    }

    /**
     * Computes (screenX - panX) * zoom and negates it under mirrorX. Example: panX 100, zoom 2 and
     * x 150 give 100, or -100 when mirrored.
     */
    public static float screenToWorldX(float screenX) {
        float x = (screenX - CameraController.panX.value) * CameraController.zoom.value;
        x = (!mirrorX) ? x : -x;
        return x;
    }

    /**
     * Forwards to the view's pause; needs attachActivity first.
     */
    public static void onPause() {
        glView.onPause();
    }

    /**
     * Ignored while tint is disabled, so enableTint must come first. Channels are divided by 255
     * and capped at 1.0: 510 gives 1.0 and 51 gives 0.2.
     */
    public static final void setTintColor(int r, int g, int b) {
        if (!tintEnabled) {
            return;
        }

        tintRed = r / 255f;
        tintGreen = g / 255f;
        tintBlue = b / 255f;
        if (tintRed > 1.0f) tintRed = 1.0f;
        if (tintGreen > 1.0f) tintGreen = 1.0f;
        if (tintBlue > 1.0f) tintBlue = 1.0f;
    }

    /**
     * Removes the first entry identical to object by shifting every later entry down one slot,
     * which keeps their relative order so no re-sort is needed. The freed last slot is nulled and
     * the count drops by one. A null or absent object leaves the list as it was.
     */
    public static final void removeObject(Drawable2 object) {
        if (object != null) {
            boolean shiftRest = false;
            for (int i = 0; i < objectCount; i++) {
                if (shiftRest) {
                    objects[i - 1] = objects[i];
                    objects[i - 1].depth = objects[i].depth;
                } else {
                    if (object == objects[i]) {
                        shiftRest = true;
                    }
                }
            }
            if (shiftRest) {
                objects[--objectCount] = null;
            }
        }
    }

    /**
     * Read by addSpriteToLayer, updateScene and drawScene; changing it mid-frame affects only the
     * steps that run afterwards.
     */
    public static void setVertexBatching(boolean b) {
        vertexBatching = b;
    }

    /**
     * Computes (screenY - panY) * zoom and negates it under mirrorY, the same way screenToWorldX
     * handles x.
     */
    public static float screenToWorldY(float screenY) {
        float y = (screenY - CameraController.panY.value) * CameraController.zoom.value;
        y = (!mirrorY) ? y : -y;
        return y;

    }

    /**
     * Cuts frame f out of frameBitmap. It copies the frame's 16 atlas bytes and decodes the first
     * corner's u and v from bytes 0-3 as little-endian shorts. These are scaled by atlas size over
     * 32768; for example, u 8192 on a 1024-pixel-wide atlas gives pixel x 256. Width and height
     * come from the atlas, and a recycled frameBitmap yields a blank 1x1 bitmap instead.
     */
    public static Bitmap cropFrame(int f) {
        byte[] spriteData = new byte[16];
        currentAtlas.copyVertices(f, spriteData);
        short x = (short) (((spriteData[1]) & 0xFF) << 8 | (spriteData[0]) & 0xFF);
        short y = (short) (((spriteData[3]) & 0xFF) << 8 | (spriteData[2]) & 0xFF);

        int w = (int) currentAtlas.getFrameWidth(f);
        int h = (int) currentAtlas.getFrameHeight(f);
        int pixelX = (int) (x * currentAtlas.getWidth() / 32768.0f);
        int pixelY = (int) (y * currentAtlas.getHeight() / 32768.0f);

        return (!frameBitmap.isRecycled()) ?
                Bitmap.createBitmap(frameBitmap, pixelX, pixelY, w, h) :
                Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    }

    /**
     * Forwards to the view's resume; needs attachActivity first.
     */
    public static void onResume() {
        glView.onResume();
    }


    /**
     * Posts an AttachBodyTask for nextScene to the UI thread.
     */
    void showSceneOnUi(BaseScene nextScene) {
        activity.runOnUiThread(new AttachBodyTask(this, nextScene));
    }

    /**
     * Consumed by updateScene and drawScene to decide whether the batchers run.
     */
    public static void setColorBatching(boolean b) {
        colorBatching = b;
    }

    /**
     * Pixel to viewport units with no pan or zoom, truncated to a whole number. With width 480 and
     * viewportWidth 480, x 0 gives -240 and x 480 gives 240.
     */
    public static float fractionToPixelX(float fraction) {
        return (int) ((invScreenWidth * fraction - 0.5) * viewportWidth);
    }

    /**
     * The y version, with reversed sign: y 0 gives +viewportHeight/2 and y equal to the screen
     * height gives -viewportHeight/2, both truncated.
     */
    public static float fractionToPixelY(float fraction) {
        return (int) ((0.5 - invScreenHeight * fraction) * viewportHeight);
    }

    /**
     * Nulls only the live slots and zeroes the count; the sort flag stays as it was.
     */
    public static final void clearObjects() {
        for (int i = 0; i < objectCount; i++) {
            objects[i] = null;
        }
        objectCount = 0;
    }

    /**
     * Starts a timed scale: frame steps are multiplied by scaleFactor until more than 5000
     * (250*20) units of unscaled frame time have passed. Calling it again restarts the clock with
     * the new factor.
     */
    public static void startTimeScale(float scaleFactor) {
        elapsedTime = 0;
        fadeDuration = 250 * 20;
        timedScaleActive = true;
        timeScale = scaleFactor;
    }

    /**
     * Passes the value straight to the view's frame-rate limit.
     */
    public static void setRenderMode(int rm) {
        GameGLSurfaceView.setFrameRateLimit(rm);
    }

    /**
     * Leaves the default big-endian order. The buffers only receive bulk byte puts, so the byte
     * order of the source arrays carries through unchanged.
     */
    private static ByteBuffer allocNativeBuffer(int size) {
        ByteBuffer buffer = ByteBuffer.allocateDirect(size);
        buffer.position(0);
        return buffer;
    }

    public static void enableTint() {
        tintEnabled = true;
    }

    public static void disableTint() {
        tintEnabled = false;
    }

    /**
     * Resets only the count; the modifiers stay in the object list where addModifier put them.
     */
    public static void clearModifiers() {
        modifierCount = 0;
    }

    public static void clearBatchers() {
        batcherCount = 0;
    }

    /**
     * Returns the live shared array itself, not a copy. Only the first getObjectCount entries are
     * meaningful.
     */
    public static Drawable2[] getObjects() {
        return objects;
    }

    public static int getObjectCount() {
        return objectCount;
    }

    public static void resetTimeScale() {
        elapsedTime = 0;
        fadeDuration = 0;
        timedScaleActive = false;
        timeScale = 1.0f;
    }

    /**
     * The capture happens at the end of the next drawFrame on the GL thread.
     */
    public static void requestScreenshot() {
        screenshotRequested = true;
    }

    /**
     * Posts a task to the UI thread before the active scene changes
     */
    public void notifySceneChange() {
        // Runs a RemoveGroupTask on the UI thread.
        activity.runOnUiThread(new RemoveGroupTask(this));
    }

    /**
     * Get string by string resource name
     *
     * @param strName - string resource name
     * @return corresponding string value
     */
    public final String getStringByName(String strName) {
        // getIdentifier returns 0 for an unknown name, which this turns into an empty string.
        int resId = getStringResId(strName);
        return (resId != 0) ? activity.getString(resId) : "";
    }

    public abstract void onInit();

    /**
     * Uploads a drawable resource into texture slot index and loads the matching atlas from raw
     * resource rawId. It must run on the GL thread after initGl, because it uses glContext and
     * GLUtils.texImage2D uploads into the texture bound just before. Slot 2 keeps its bitmap as
     * frameBitmap and becomes the current atlas; the bitmaps for other slots are recycled right
     * after upload.
     */
    public final void loadTexture(int index, int resId, int rawId) {
        textureResIds[index] = resId;
        textureRawIds[index] = rawId;
        glContext.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[index]);
        BitmapFactory.Options negativeOpt = new BitmapFactory.Options();

        setTargetDensity(negativeOpt, "inDensity");
        setTargetDensity(negativeOpt, "inTargetDensity");

        // The previous slot-2 bitmap is recycled before decoding, so two of them are never held at
        // once.
        if (frameBitmap != null && index == 2) {
            frameBitmap.recycle();
        }
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), resId, negativeOpt);
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
        if (index == 2) {
            frameBitmap = bitmap;
        } else {
            bitmap.recycle();
        }
        // Logs glGetError after the upload; 0 means no error.
        Log.i("OPENGL error code", "" + glContext.glGetError());
        InputStream raw = activity.getResources().openRawResource(rawId);
        // The new atlas replaces the slot's old one, and setCurrentAtlas makes it current for slot
        // 2.
        atlases[index] = new StreamedSpriteData(raw);
        setCurrentAtlas(index, atlases[index]);
    }

    /**
     * Pass menu object to current scene
     *
     * @param menu - menu instance to be handled by current scene
     */
    public final void prepareMenu(Menu menu) {
        // Stores the menu and forwards it to the scene's onCreateMenu.
        this.menu = menu;
        if (scene != null) {
            scene.onCreateMenu(menu);
        }
    }

    public final void selectMenuItem(MenuItem mi) {
        if (scene != null) {
            scene.onMenuItemSelected(mi);
        }
    }

    /**
     * Clears the scene first, then sets up an untitled fullscreen window. requestWindowFeature
     * must come before setContentView, as Android requires. The GL view from the main layout goes
     * into the static glView, so the most recently attached activity's view is the one every
     * helper uses.
     */
    public void attachActivity(GameActivity activity) {
        setScene((BaseScene) null);
        this.activity = activity;

        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        activity.setContentView(R.layout.main);
        glView = (GameGLSurfaceView) activity.findViewById(R.id.glsurfaceview);

        glView.bindActivity(activity);

        // screenDensity takes the display's logical density factor, where 1.0 corresponds to 160
        // dpi.
        DisplayMetrics metrics = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenDensity = metrics.density;
    }

    /**
     * Make active scene
     *
     * @param scene scene to activate
     */
    public final void setScene(BaseScene scene) {
        // Only the first non-null scene becomes the initial one; later calls never replace it.
        this.scene = scene;
        if ((initialScene == null) && (scene != null)) {
            initialScene = scene;
        }
    }

    /**
     * Switches active scene.
     *
     * @param nextScene - scene to switch to
     */
    public final void switchScene(BaseScene nextScene, int switchCode) {
        // Steps run in this order: the old scene receives switchCode, the UI removal is posted,
        // the new scene links back to the old one so popScene can return to it, its attach is
        // posted, and then it becomes active. A null nextScene leaves no active scene.
        if (scene != null) {
            scene.onUiEvent(switchCode);
        }
        notifySceneChange();
        if (nextScene != null) {
            nextScene.setPrevious(scene, switchCode);
            showSceneOnUi(nextScene);
        }
        setScene(nextScene);
    }

    public final int getStringResId(String strName) {
        // Returns 0 when no string resource has that name in STActivity.packageName.
        return activity.getResources().getIdentifier(strName, "string", STActivity.packageName);
    }

    public abstract void onDraw();

    /**
     * Advances one frame by frame time units: timed scale, scene step, sort if pending, camera
     * update, new view and cull bounds, then every object's setFrame and the batchers. Any
     * exception is logged and swallowed, so one failing frame does not stop later frames.
     */
    protected final void updateScene(int frame) {
        if (paused) {
            return;
        }

        if (timedScaleActive) {
            elapsedTime += frame;
            // The compound assignment truncates to int: a frame of 16 at timeScale 0.3 becomes 4.
            frame *= timeScale;
            // elapsedTime counts unscaled frames, so the scale lasts 5000 units of real frame time
            // whatever the factor.
            if (elapsedTime > fadeDuration) {
                resetTimeScale();
            }
        }
        try {
            if (scene != null) {
                scene.setFrame(frame);
            }
            Drawable2[] drawables = objects;
            // Sorts only the live range, and only after appendObjectAt has flagged a change.
            if (sortPending) {
                depthSorter.sort(drawables, 0, objectCount, depthComparator);
                sortPending = false;
            }
            CameraController.update(frame);
            // Example: panX 100, focusX 240 and zoom 2 give s 0.5 and extent 120, so the view is
            // -20 to 220. The guard of 20*0.5 = 10 widens the cull range to -30 to 230, and
            // viewWidth is 240.
            float s = 1 / CameraController.zoom.value;
            float extX = focusX * s;
            float extY = focusY * s;
            viewMinX = CameraController.panX.value - extX;
            viewMaxX = CameraController.panX.value + extX;
            viewMinY = CameraController.panY.value - extY;
            viewMaxY = CameraController.panY.value + extY;
            int cullGuard = 20;
            cullMinX = viewMinX - cullGuard * s;
            cullMaxX = viewMaxX + cullGuard * s;
            cullMinY = viewMinY - cullGuard * s;
            cullMaxY = viewMaxY + cullGuard * s;
            viewWidth = viewMaxX - viewMinX;
            viewHeight = viewMaxY - viewMinY;
            for (int i = 0; i < objectCount; i++) {
                drawables[i].setFrame(frame);
            }
            // Batchers are stepped only when one of the batching modes is on.
            if (vertexBatching || colorBatching) {
                for (int i = 0; i < batcherCount; i++) {
                    batchers[i].update(frame);
                }
            }
        } catch (Exception ex) {
            Log.i("Exception in update Scene", ex.toString());
            logException("Exception in update Scene", ex);
        }
    }

    public final void createMenu(Menu menu) {
        // Stores the menu and forwards it to the scene's onPrepareMenu.
        this.menu = menu;
        if (scene != null) {
            scene.onPrepareMenu(menu);
        }
    }

    /**
     * Notifies the current scene and queues the given scene on the GL thread
     *
     * @param pushedScene - scene to push
     */
    public final void pushSceneOnGlThread(BaseScene pushedScene) {
        // Notifies the current scene and posts the UI removal, then queues an ApplyStateTask on
        // the GL thread. The active scene is not changed here; that is left to the task.
        if (scene != null) {
            scene.onUiEvent(0);
        }
        notifySceneChange();
        glView.queueEvent(new ApplyStateTask(this, pushedScene));
    }

    /**
     * Replaces  current scene with given one, keeping previous
     *
     * @param nextScene new scene to replace old one
     */
    public final void swapScene(BaseScene nextScene, int switchCode) {
        // The new scene inherits the old scene's previous, so popping from it skips the replaced
        // scene. A null nextScene still notifies the old scene and posts its removal, but leaves
        // it active.
        if (scene != null) {
            scene.onUiEvent(switchCode);
        }
        notifySceneChange();
        if (nextScene != null) {
            nextScene.setPrevious(scene != null ? scene.getPrevious() : null, switchCode);
            showSceneOnUi(nextScene);
            setScene(nextScene);
        }
    }

    /**
     * Draws the batch arrays through the shared index buffer; the count is batchOffset*0.375, so
     * 48 bytes give 18 indices. The batch arrays hold at most 150 quads. A requested screenshot is
     * then read back from this frame on the GL thread.
     */
    final void drawFrame(GL10 gl) {
        batchPositionNative.put(batchPositions, 0, batchPositions.length).position(0);
        batchTexCoordNative.put(batchTexCoords, 0, batchTexCoords.length).position(0);
        batchColorNative.put(batchColors, 0, batchColors.length).position(0);
        gl.glVertexPointer(2, GL10.GL_SHORT, 0, batchPositionNative);
        gl.glTexCoordPointer(2, GL10.GL_SHORT, 0, batchTexCoordNative);
        gl.glColorPointer(4, GL10.GL_UNSIGNED_BYTE, 0, batchColorNative);
        gl.glDrawElements(GL10.GL_TRIANGLES, (int) (batchOffset * 0.375f), GL10.GL_UNSIGNED_SHORT, indexBuffer);
        if (screenshotRequested) {
            int w = screenWidth;
            int h = screenHeight;
            String str = screenshotPrefix;
            String string = screenshotName;
            boolean saved = saveScreenshot(w, h, glContext);
            // Chooses one of two fixed messages from the save result and shows it on the UI thread
            // through a ToastTask.
            String msg = saved ? ("屏幕截图存放在 /shakytower/") : ("不能获取SD卡信息.\n屏幕截图没有完成  :(\n\n(确保你的电话没有与电脑连接)");
            activity.runOnUiThread(new ToastTask(this, msg));
            screenshotRequested = false;
        }
    }

    /**
     * Get raw resource ID by resource name
     *
     * @param resID - name of the raw resource
     * @return resource ID
     */
    public final int getRawResId(String resID) {
        // Returns 0 when no raw resource has that name.
        return activity.getResources().getIdentifier(resID, "raw", STActivity.packageName);
    }

    public final void releaseTexture(int index) {
        // Queues a ReinitTask for slot index on the GL thread, so the work runs where GL calls are
        // allowed.
        glView.queueEvent(new ReinitTask(this, index));
    }

    public final void replaceSceneOnGlThread(BaseScene nextScene) {
        // Notifies the current scene with code 0, posts the UI removal, and queues an
        // ApplyCurrentTask on the GL thread, which receives nextScene.
        if (scene != null) {
            scene.onUiEvent(0);
        }
        notifySceneChange();
        glView.queueEvent(new ApplyCurrentTask(this, nextScene));
    }

    public final void reloadTextureIfChanged(int index, int resId, int rawId) {
        // Avoids a decode and upload when the slot already holds this resource id.
        if (textureResIds[index] != resId) {
            loadTexture(index, resId, rawId);
        }
    }

    public final GameActivity getActivity() {
        return activity;
    }

    /**
     * Get string by string resource ID
     *
     * @param strID - id of the string resource
     * @return corresponding string value
     */
    public final String getStringRes(int strID) {
        return activity.getString(strID);
    }

    /**
     * Get resource name by resource ID
     *
     * @param strID - ID of resource to fetch name for
     * @return resource name
     */
    public final String getResourceName2(int strID) {
        String strName = "";
        try {
            // getResourceName throws for unknown ids; that case returns an empty string.
            strName = activity.getResources().getResourceName(strID);
        } catch (Resources.NotFoundException e) {
        }
        return strName;
    }

    /**
     * Builds the frame's geometry and must run before drawLayer and drawFrame draw it. Objects
     * with visible set run their own update; the others go through addSpriteToLayer, with priority
     * used as the layer, which must be 0 to 2. Then the batchers run, and finally the tint pass if
     * tint is enabled. Exceptions are logged and swallowed.
     */
    protected final void drawScene() {
        // Counts and offsets are reset before anything writes, so this frame fills the arrays from
        // slot 0 again.
        for (int i = 0; i < 3; i++) {
            vertexCounts[i] = 0;
            spriteCounts[i] = 0;
        }
        batchOffset = 0;
        batchSpriteCount = 0;
        try {
            if (scene != null) {
                scene.update();
            }
            Drawable2[] drawables = objects;
            int objCount = objectCount;
            for (int i = 0; i < objCount; i++) {
                Drawable2 object = drawables[i];
                if (object.visible) {
                    object.update();
                } else {
                    addSpriteToLayer(object.frameIndex, object.quad, object.priority);
                }
            }
            // Under vertex batching, every batcher receives each layer's sprite list and position
            // bytes; under colour batching it also receives the batch list and batch positions.
            if (vertexBatching || colorBatching) {
                for (int i = 0; i < batcherCount; i++) {
                    for (int j = 0; j < 3; j++) {
                        if (vertexBatching) {
                            batchers[i].apply(spritesPerLayer[j], spriteCounts[j], positionData[j]);
                        }
                    }
                    if (colorBatching) {
                        batchers[i].apply(batchSprites, batchSpriteCount, batchPositions);
                    }
                }
            }
            // For each layer: fill per-vertex tints and corner positions, let every modifier
            // adjust them, then scale the colour bytes.
            if (tintEnabled) {
                for (int i = 0; i < 3; i++) {
                    byte[] colors = colorData[i];
                    float[] tints = vertexTints;
                    Quad[] sprites = spritesPerLayer[i];
                    int numVerts = 0;
                    for (int j = 0; j < spriteCounts[i]; j++) {
                        Quad sprite = sprites[j];
                        // Quads with enabled set start at the scene tint, the others at 1.0, so
                        // only the modifiers can lower the others.
                        if (sprite.enabled) {
                            tints[numVerts + 12] = tints[numVerts + 8] = tints[numVerts + 4] = tints[numVerts + 0] = tintRed;
                            tints[numVerts + 13] = tints[numVerts + 9] = tints[numVerts + 5] = tints[numVerts + 1] = tintGreen;
                            tints[numVerts + 14] = tints[numVerts + 10] = tints[numVerts + 6] = tints[numVerts + 2] = tintBlue;
                        } else {
                            tints[numVerts + 12] = tints[numVerts + 8] = tints[numVerts + 4] = tints[numVerts + 0] = 1.0f;
                            tints[numVerts + 13] = tints[numVerts + 9] = tints[numVerts + 5] = tints[numVerts + 1] = 1.0f;
                            tints[numVerts + 14] = tints[numVerts + 10] = tints[numVerts + 6] = tints[numVerts + 2] = 1.0f;
                        }
                        // Corners are copied only for quads with visible set, four per quad at
                        // offset j*4.
                        if (sprite.visible) {
                            int offset = j << 2;
                            float[] corners = sprite.corners;
                            spriteVertX[offset + 0] = corners[0];
                            spriteVertY[offset + 0] = corners[1];
                            spriteVertX[offset + 1] = corners[2];
                            spriteVertY[offset + 1] = corners[3];
                            spriteVertX[offset + 2] = corners[4];
                            spriteVertY[offset + 2] = corners[5];
                            spriteVertX[offset + 3] = corners[6];
                            spriteVertY[offset + 3] = corners[7];
                        }
                        numVerts += 16;
                    }
                    // Modifiers receive four corners per quad for this layer's count.
                    int count = spriteCounts[i] << 2;
                    for (int j = 0; j < modifierCount; j++) {
                        modifiers[j].apply(spriteVertX, spriteVertY, tints, count, spritesPerLayer[i]);
                    }
                    // Each colour byte is multiplied by its factor and written back only when the
                    // result is smaller. Tinting can therefore darken but never brighten, and the
                    // alpha bytes at offsets 3, 7, 11 and 15 are never touched. Example: 200 at
                    // 0.5 becomes 100, while 200 at 1.2 gives 240 and stays 200.
                    for (int j = 0; j < (spriteCounts[i] << 4); j += 16) {
                        int m = colors[j] & 0xFF;
                        int n = (int) (m * tints[j]);
                        if (n < m) {
                            colors[j] = (byte) (n & 0xFF);
                        }
                        m = colors[j + 1] & 0xFF;
                        n = (int) (m * tints[j + 1]);
                        if (n < m) {
                            colors[j + 1] = (byte) (n & 0xFF);
                        }
                        m = colors[j + 2] & 0xFF;
                        n = (int) (m * tints[j + 2]);
                        if (n < m) {
                            colors[j + 2] = (byte) (n & 0xFF);
                        }
                        m = colors[j + 4] & 0xFF;
                        n = (int) (m * tints[j + 4]);
                        if (n < m) {
                            colors[j + 4] = (byte) (n & 0xFF);
                        }
                        m = colors[j + 5] & 0xFF;
                        n = (int) (m * tints[j + 5]);
                        if (n < m) {
                            colors[j + 5] = (byte) (n & 0xFF);
                        }
                        m = colors[j + 6] & 0xFF;
                        n = (int) (m * tints[j + 6]);
                        if (n < m) {
                            colors[j + 6] = (byte) (n & 0xFF);
                        }
                        m = colors[j + 8] & 0xFF;
                        n = (int) (m * tints[j + 8]);
                        if (n < m) {
                            colors[j + 8] = (byte) (n & 0xFF);
                        }
                        m = colors[j + 9] & 0xFF;
                        n = (int) (m * tints[j + 9]);
                        if (n < m) {
                            colors[j + 9] = (byte) (n & 0xFF);
                        }
                        m = colors[j + 10] & 0xFF;
                        n = (int) (m * tints[j + 10]);
                        if (n < m) {
                            colors[j + 10] = (byte) (n & 0xFF);
                        }
                        m = colors[j + 12] & 0xFF;
                        n = (int) (m * tints[j + 12]);
                        if (n < m) {
                            colors[j + 12] = (byte) (n & 0xFF);
                        }
                        m = colors[j + 13] & 0xFF;
                        n = (int) (m * tints[j + 13]);
                        if (n < m) {
                            colors[j + 13] = (byte) (n & 0xFF);
                        }
                        m = colors[j + 14] & 0xFF;
                        n = (int) (m * tints[j + 14]);
                        if (n < m) {
                            colors[j + 14] = (byte) (n & 0xFF);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Log.i("Exception in draw Scene", ex.toString());
            logException("Exception in draw Scene", ex);
        }
    }

    public final void releaseDefaultTexture() {
        // Releases slot 0 through releaseTexture.
        releaseTexture(0);
    }

    /**
     * Pop current scene and return to the previous one
     */
    public final BaseScene popScene() {
        // Moves straight to the previous scene, which may be null, then posts the UI removal and
        // queues a SyncWorldTask on the GL thread. Returns the new active scene; with no active
        // scene, nothing happens and null is returned.
        if (scene != null) {
            scene.onUiEvent(0);
            scene = scene.getPrevious();
            notifySceneChange();
            glView.queueEvent(new SyncWorldTask(this));
        }
        return scene;
    }

    public final BaseScene getScene() {
        return scene;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (scene != null) {
            scene.onKeyDown(keyCode, event);
        }
        return false;
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        if (scene != null) {
            scene.onKeyMultiple(keyCode, repeatCount, event);
        }
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (scene != null) {
            scene.onKeyUp(keyCode, event);
        }
        return false;
    }

    /**
     * pause scene updates
     */
    public final void pauseScene() {
        paused = true;
    }

    /**
     * resume scene updates
     */
    public final void resumeScene() {
        paused = false;
    }

    public final boolean isInitialScene() {
        // Identity comparison with the first scene ever set; true also when both are null.
        return scene == initialScene;
    }

    static {
        // The object list has 350 slots and starts empty, with the sort flag set.
        objects = new Drawable2[350];
        objectCount = 0;
        depthComparator = new DepthComparator();
        sortPending = true;
        atlases = new SpriteData[3];
        currentAtlas = null;


        for (int i = 0; i < 3; i++) {
            // -9999 marks a slot that has never been loaded, as seen by reloadTextureIfChanged.
            textureResIds[i] = -9999;
        }

        // Quad n uses vertices 4n to 4n+3 as triangles (4n, 4n+1, 4n+2) and (4n+2, 4n+1, 4n+3);
        // quad 1 gives 4,5,6,6,5,7. 200 quads give 1200 indices, and the highest, 799, fits in a
        // short.
        short[] indices = new short[1200];
        for (int n = 0; n < 200; n++) {
            int baseVertex = n * 4;
            int idx = n * 6;
            indices[idx + 0] = (short) (baseVertex + 0);
            indices[(idx + 1)] = (short) (baseVertex + 1);
            indices[(idx + 2)] = (short) (baseVertex + 2);
            indices[(idx + 3)] = (short) (baseVertex + 2);
            indices[(idx + 4)] = (short) (baseVertex + 1);
            indices[(idx + 5)] = (short) (baseVertex + 3);
        }
        ByteBuffer ibb = ByteBuffer.allocateDirect(indices.length << 1);
        // Native order is needed because GL reads these shorts directly from the buffer.
        ibb.order(ByteOrder.nativeOrder());
        for (short index : indices) {
            ibb.putShort(index);
        }
        ibb.position(0);
        indexBuffer = ibb;
        // Sizes match the layer arrays (3200 bytes) and batch arrays (2400 bytes) that drawLayer
        // and drawFrame copy in.
        positionNative = allocNativeBuffer(3200);
        texCoordNative = allocNativeBuffer(3200);
        colorNative = allocNativeBuffer(3200);
        batchPositionNative = allocNativeBuffer(2400);
        batchTexCoordNative = allocNativeBuffer(2400);
        batchColorNative = allocNativeBuffer(2400);
    }
}
