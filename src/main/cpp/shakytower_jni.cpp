// libshakytower: the native side of com.solrania.core.physics.box2dwrappers.NDKBox2dController,
// implemented on Box2D 2.4.1. Bodies are addressed by their slot in `bodies`, which stays packed
// (destroyBody erases and shifts later bodies down, as PhysicsWorld does with its Java slots).
#include <jni.h>
#include <box2d/box2d.h>
#include <algorithm>
#include <cmath>
#include <cstdint>
#include <initializer_list>
#include <vector>
#include "com_solrania_core_physics_box2dwrappers_NDKBox2dController.h"

#define JNI(ret, name) \
    extern "C" JNIEXPORT ret JNICALL Java_com_solrania_core_physics_box2dwrappers_NDKBox2dController_##name

// Scale: 1 Box2D metre = S game units. Box2D 2.4 moves a body at most 2 metres per step
// (b2_maxTranslation), far too little for bricks of about 40x20 units with dt up to 0.264. Lengths,
// positions and gravity are divided by S on the way in and multiplied by S on the way out.
// Densities are multiplied by S*S, so masses are the same in both unit systems; impulses therefore
// scale by 1/S and torques by 1/S^2. S = 20 makes a brick 2x1 m and allows 40 units per step
// (151 units/s at dt 0.264).
static const float S = 20.0f;
static const float kMinArea = 1e-4f;  // smallest triangle area accepted near the origin, in m^2
static const int kMaxContacts = 12;

static b2World* world = nullptr;
static std::vector<b2Body*> bodies;
// Per body, the local point reported as its position: the origin, or the centre of mass once
// setMassFromShapes has handed that offset to Java.
static std::vector<b2Vec2> refs;
// Per body, set by putToSleep and cleared when an awake body touches it: a static body has no
// sleep of its own in Box2D 2.4, yet the game waits for its sleeping touch elements to be touched.
static std::vector<bool> asleep;
static float contacts[kMaxContacts * 5];
static int contactCount = 0;

static b2Body* get(jint id) {
    return world && id >= 0 && id < (jint) bodies.size() ? bodies[id] : nullptr;
}

// NaN or infinite arguments are refused: Box2D asserts on them sooner or later.
static bool ok(std::initializer_list<float> values) {
    for (float v : values)
        if (!std::isfinite(v)) return false;
    return true;
}

static float indexOf(b2Body* b) {
    return (float) (std::find(bodies.begin(), bodies.end(), b) - bodies.begin());
}

// Records up to 12 contacts per step as [x, y, body index A, body index B, total normal impulse].
static struct : b2ContactListener {
    void PostSolve(b2Contact* c, const b2ContactImpulse* impulse) override {
        int n = c->GetManifold()->pointCount;
        if (contactCount >= kMaxContacts || n == 0) return;
        b2WorldManifold wm;
        c->GetWorldManifold(&wm);
        b2Vec2 p(0.0f, 0.0f);
        for (int i = 0; i < n; i++) p += wm.points[i];
        float j = 0.0f;
        for (int i = 0; i < impulse->count; i++) j += impulse->normalImpulses[i];
        float* o = contacts + 5 * contactCount++;
        o[0] = p.x * S / n;
        o[1] = p.y * S / n;
        o[2] = indexOf(c->GetFixtureA()->GetBody());
        o[3] = indexOf(c->GetFixtureB()->GetBody());
        o[4] = j * S;
    }
} listener;

static void addFixture(jint id, const b2Shape& shape, float density, float friction, float restitution) {
    b2Body* b = get(id);
    if (!b || !ok({density, friction, restitution})) return;
    b2FixtureDef fd;
    fd.shape = &shape;
    fd.density = std::max(density, 0.0f) * S * S;
    fd.friction = friction;
    fd.restitution = restitution;
    b->CreateFixture(&fd);
}

// Takes points in game units. Non-finite or degenerate points would trip a Box2D assert and abort
// the JVM, so the polygon is only built if three distinct points span a clearly positive area.
// The bound grows with the distance from the body origin, because float cancellation in the
// inertia of a small shape far from the origin fails b2Body::ResetMassData's assert.
static void addPolygon(jint id, const float* xy, int n, float density, float friction, float restitution) {
    b2Vec2 v[b2_maxPolygonVertices];
    n = std::min(n, (int) b2_maxPolygonVertices);
    float r2 = 0.0f;
    for (int i = 0; i < n; i++) {
        v[i].Set(xy[2 * i] / S, xy[2 * i + 1] / S);
        if (!v[i].IsValid()) return;
        r2 = std::max(r2, b2Dot(v[i], v[i]));
    }
    bool good = false;
    for (int i = 0; i < n && !good; i++)
        for (int j = i + 1; j < n && !good; j++)
            for (int k = j + 1; k < n && !good; k++) {
                b2Vec2 a = v[j] - v[i], c = v[k] - v[i];
                float area = 0.5f * std::fabs(b2Cross(a, c));
                good = std::isfinite(area) && area > kMinArea + 1e-5f * r2 && a.Length() > b2_linearSlop
                        && c.Length() > b2_linearSlop && (v[k] - v[j]).Length() > b2_linearSlop;
            }
    if (!good) return;
    b2PolygonShape shape;
    shape.Set(v, n);
    addFixture(id, shape, density, friction, restitution);
}

static void addBox(jint id, float hw, float hh, float cx, float cy, float angle, float d, float f, float r) {
    if (!(hw > 0.0f && hh > 0.0f)) return;
    b2Rot q(angle);
    b2Vec2 c(cx, cy), corners[4] = {b2Vec2(-hw, -hh), b2Vec2(hw, -hh), b2Vec2(hw, hh), b2Vec2(-hw, hh)};
    float xy[8];
    for (int i = 0; i < 4; i++) {
        b2Vec2 p = c + b2Mul(q, corners[i]);
        xy[2 * i] = p.x;
        xy[2 * i + 1] = p.y;
    }
    addPolygon(id, xy, 4, d, f, r);
}

// Two distinct existing bodies (Box2D asserts on a joint between a body and itself).
static bool pair(jint a, jint b, b2Body*& A, b2Body*& B) {
    A = get(a);
    B = get(b);
    return A && B && A != B;
}

JNI(void, createWorld)(JNIEnv*, jclass, jfloat, jfloat, jfloat, jfloat, jfloat gx, jfloat gy) {
    // Box2D 2.4 has no world bounds, so minX..maxY are not used.
    delete world;
    bodies.clear();
    refs.clear();
    asleep.clear();
    contactCount = 0;
    world = new b2World(ok({gx, gy}) ? b2Vec2(gx / S, gy / S) : b2Vec2_zero);
    world->SetContactListener(&listener);
}

JNI(void, createBody)(JNIEnv*, jclass, jfloat x, jfloat y, jfloat angle, jboolean isStatic) {
    if (!world) return;
    b2BodyDef d;
    // As in Box2D 2.0, a body stays static until setMassFromShapes gives it mass. The flag is set
    // on the bricks that keep their angle (GyroBody, chain and bridge links), so it fixes rotation.
    d.type = b2_staticBody;
    d.fixedRotation = isStatic;
    if (ok({x, y, angle})) {  // otherwise the body still takes its slot, at the origin
        d.position.Set(x / S, y / S);
        d.angle = angle;
    }
    bodies.push_back(world->CreateBody(&d));
    refs.push_back(b2Vec2_zero);
    asleep.push_back(false);
}

JNI(void, calmDownBodies)(JNIEnv*, jclass) {
    for (b2Body* b : bodies) {
        b->SetLinearVelocity(b2Vec2_zero);
        b->SetAngularVelocity(0.0f);
    }
}

// Puts the body's reported position (see refs) at x, y, keeping its angle.
JNI(void, moveBodyToPosition)(JNIEnv*, jclass, jint id, jfloat x, jfloat y) {
    b2Body* b = get(id);
    if (b && ok({x, y})) {
        b->SetTransform(b2Vec2(x / S, y / S) - b2Mul(b->GetTransform().q, refs[id]), b->GetAngle());
        b->SetAwake(true);
    }
}

JNI(void, setImmovable)(JNIEnv*, jclass, jint id) {
    if (b2Body* b = get(id)) b->SetType(b2_staticBody);
}

JNI(void, putToSleep)(JNIEnv*, jclass, jint id) {
    if (b2Body* b = get(id)) {
        b->SetAwake(false);
        asleep[id] = true;
    }
}

JNI(void, applyImpulse)(JNIEnv*, jclass, jint id, jfloat x, jfloat y) {
    b2Body* b = get(id);
    if (b && ok({x, y})) b->ApplyLinearImpulse(b2Vec2(x / S, y / S), b->GetWorldPoint(refs[id]), true);
}

JNI(void, applyImpulseAtBodyCenter)(JNIEnv*, jclass, jint id, jfloat x, jfloat y) {
    b2Body* b = get(id);
    if (b && ok({x, y})) b->ApplyLinearImpulseToCenter(b2Vec2(x / S, y / S), true);
}

JNI(void, setLinearVelocity)(JNIEnv*, jclass, jint id, jfloat x, jfloat y) {
    b2Body* b = get(id);
    if (b && ok({x, y})) b->SetLinearVelocity(b2Vec2(x / S, y / S));
}

JNI(void, refilter)(JNIEnv*, jclass, jint id) {
    if (b2Body* b = get(id))
        for (b2Fixture* f = b->GetFixtureList(); f; f = f->GetNext()) f->Refilter();
}

// Makes the body dynamic and recomputes its mass. Returns the local centre of mass {cx, cy} in
// game units: Brick.setupBody subtracts it from its polygon, and from then on the body reports
// the world position of that centre, so sprite and body agree.
JNI(jfloatArray, setMassFromShapes)(JNIEnv* env, jclass, jint id) {
    jfloatArray out = env->NewFloatArray(2);
    if (b2Body* b = get(id)) {
        if (b->GetType() != b2_dynamicBody) b->SetType(b2_dynamicBody);
        b->ResetMassData();
        refs[id] = b->GetLocalCenter();
        float c[2] = {refs[id].x * S, refs[id].y * S};
        env->SetFloatArrayRegion(out, 0, 2, c);
    }
    return out;
}

JNI(void, setFilterCategory)(JNIEnv*, jclass, jint id, jint category) {
    if (b2Body* b = get(id))
        for (b2Fixture* f = b->GetFixtureList(); f; f = f->GetNext()) {
            b2Filter filter = f->GetFilterData();
            filter.categoryBits = (uint16) category;
            f->SetFilterData(filter);
        }
}

JNI(void, setFilterMask)(JNIEnv*, jclass, jint id, jint mask) {
    if (b2Body* b = get(id))
        for (b2Fixture* f = b->GetFixtureList(); f; f = f->GetNext()) {
            b2Filter filter = f->GetFilterData();
            filter.maskBits = (uint16) mask;
            f->SetFilterData(filter);
        }
}

// data holds glReadPixels RGBA bytes (in memory order R,G,B,A, whatever the int byte order), rows
// bottom-up; out gets ARGB ints with rows top-down. x and y are not needed.
JNI(void, savePixels)(JNIEnv* env, jclass, jint, jint, jint w, jint h, jintArray data, jintArray out) {
    if (w <= 0 || h <= 0 || !data || !out) return;
    long long n = (long long) w * h;
    if (n > env->GetArrayLength(data) || n > env->GetArrayLength(out)) return;
    std::vector<jint> src(n), dst(n);
    env->GetIntArrayRegion(data, 0, (jsize) n, src.data());
    const unsigned char* bytes = reinterpret_cast<const unsigned char*>(src.data());
    for (jint row = 0; row < h; row++)
        for (jint col = 0; col < w; col++) {
            const unsigned char* p = bytes + 4 * ((long long) row * w + col);
            dst[(long long) (h - 1 - row) * w + col] =
                    (jint) ((uint32_t) p[3] << 24 | (uint32_t) p[0] << 16 | (uint32_t) p[1] << 8 | p[2]);
        }
    env->SetIntArrayRegion(out, 0, (jsize) n, dst.data());
}

JNI(void, createOrientedShape)(JNIEnv*, jclass, jint id, jfloat hw, jfloat hh, jfloat cx, jfloat cy, jfloat angle,
        jfloat density, jfloat friction, jfloat restitution) {
    addBox(id, hw, hh, cx, cy, angle, density, friction, restitution);
}

JNI(void, createShape)(JNIEnv*, jclass, jint id, jfloat hw, jfloat hh, jfloat density, jfloat friction, jfloat restitution) {
    addBox(id, hw, hh, 0.0f, 0.0f, 0.0f, density, friction, restitution);
}

JNI(void, createShapeIrregular)(JNIEnv* env, jclass, jint id, jfloatArray coordinates, jfloat density, jfloat friction,
        jfloat restitution) {
    if (!coordinates) return;
    float xy[2 * b2_maxPolygonVertices];
    jsize n = std::min(env->GetArrayLength(coordinates), (jsize) (2 * b2_maxPolygonVertices));
    env->GetFloatArrayRegion(coordinates, 0, n, xy);
    addPolygon(id, xy, n / 2, density, friction, restitution);
}

JNI(void, createCircleShape)(JNIEnv*, jclass, jint id, jfloat radius, jfloat density, jfloat friction, jfloat restitution) {
    if (!(radius > 0.0f && std::isfinite(radius))) return;
    b2CircleShape shape;
    shape.m_radius = radius / S;
    addFixture(id, shape, density, friction, restitution);
}

JNI(void, createDistanceJoint)(JNIEnv*, jclass, jint a, jint b, jboolean collideConnected) {
    b2Body *A, *B;
    if (!pair(a, b, A, B)) return;
    b2DistanceJointDef d;
    d.Initialize(A, B, A->GetWorldCenter(), B->GetWorldCenter());
    d.collideConnected = collideConnected;
    world->CreateJoint(&d);
}

// Pivot at body a's centre. x (2000..10000 in the game) is the maximum motor torque and y the
// motor speed; with speed 0 the motor acts as joint friction.
JNI(void, createRevoluteJoint)(JNIEnv*, jclass, jint a, jint b, jfloat x, jfloat y) {
    b2Body *A, *B;
    if (!pair(a, b, A, B) || !ok({x, y})) return;
    b2RevoluteJointDef d;
    d.Initialize(A, B, A->GetWorldCenter());
    d.enableMotor = true;
    d.maxMotorTorque = std::fabs(x) / (S * S);
    d.motorSpeed = y;
    world->CreateJoint(&d);
}

// Body a slides along (ax, ay) relative to body b. x and y are the lower and upper limits of a's
// centre as absolute world coordinates along the axis (DualPlatformBlock keeps its platform inside
// the world box), so they are shifted by the centre's current coordinate along the axis.
JNI(void, createPrismaticJoint)(JNIEnv*, jclass, jint a, jint b, jfloat ax, jfloat ay, jfloat x, jfloat y, jfloat) {
    b2Body *A, *B;
    b2Vec2 axis(ax, ay);
    if (!pair(a, b, A, B) || !ok({ax, ay, x, y}) || axis.Normalize() == 0.0f) return;
    b2Vec2 c = A->GetWorldCenter();
    b2PrismaticJointDef d;
    d.Initialize(B, A, c, axis);
    d.enableLimit = true;
    d.lowerTranslation = std::min(x, y) / S - b2Dot(c, axis);
    d.upperTranslation = std::max(x, y) / S - b2Dot(c, axis);
    world->CreateJoint(&d);
}

JNI(void, createFixedJoint)(JNIEnv*, jclass, jint a, jint b) {
    b2Body *A, *B;
    if (!pair(a, b, A, B)) return;
    b2WeldJointDef d;
    d.Initialize(A, B, A->GetWorldCenter());
    world->CreateJoint(&d);
}

JNI(void, destroyBody)(JNIEnv*, jclass, jint id) {
    if (b2Body* b = get(id)) {
        world->DestroyBody(b);  // also destroys its joints
        bodies.erase(bodies.begin() + id);
        refs.erase(refs.begin() + id);
        asleep.erase(asleep.begin() + id);
    }
}

// True if no fixture overlaps the rectangle spanned by the two corners.
JNI(jboolean, isRegionFree)(JNIEnv*, jclass, jfloat x1, jfloat y1, jfloat x2, jfloat y2) {
    if (!world || !ok({x1, y1, x2, y2})) return world ? JNI_FALSE : JNI_TRUE;
    struct : b2QueryCallback {
        b2PolygonShape box;
        b2Transform xf;
        bool hit = false;
        bool ReportFixture(b2Fixture* f) override {
            hit = b2TestOverlap(f->GetShape(), 0, &box, 0, f->GetBody()->GetTransform(), xf);
            return !hit;
        }
    } query;
    b2AABB aabb;
    aabb.lowerBound.Set(std::min(x1, x2) / S, std::min(y1, y2) / S);
    aabb.upperBound.Set(std::max(x1, x2) / S, std::max(y1, y2) / S);
    b2Vec2 half = 0.5f * (aabb.upperBound - aabb.lowerBound);
    query.box.SetAsBox(half.x, half.y);
    query.xf.Set(aabb.GetCenter(), 0.0f);
    world->QueryAABB(&query, aabb);
    return query.hit ? JNI_FALSE : JNI_TRUE;
}

// states: [x, y, angle, asleep ? 1 : 0] per body, the sleeping flag that PhysicsBody.awake holds and
// that the game's touch elements read (a static body: not yet touched since putToSleep). contacts: 12 slots of [x, y, index A, index B,
// impulse]; unused slots get -1 as both indices.
JNI(void, setGravityAndStep)(JNIEnv* env, jclass, jfloat gx, jfloat gy, jfloat delta, jint velocityIterations,
        jint positionIterations, jfloatArray states, jfloatArray contactsOut) {
    if (!world) return;
    contactCount = 0;
    if (ok({gx, gy, delta})) {
        b2Vec2 g(gx / S, gy / S);
        // A tilt turns gravity; sleeping bricks must feel it too (Box2D does not wake them itself).
        if (g != world->GetGravity())
            for (b2Body* b : bodies)
                if (b->GetType() == b2_dynamicBody) b->SetAwake(true);
        world->SetGravity(g);
        world->Step(delta, velocityIterations, positionIterations);
        for (b2Contact* c = world->GetContactList(); c; c = c->GetNext()) {
            if (!c->IsTouching()) continue;
            b2Body* a = c->GetFixtureA()->GetBody();
            b2Body* b = c->GetFixtureB()->GetBody();
            if (a->IsAwake()) asleep[std::find(bodies.begin(), bodies.end(), b) - bodies.begin()] = false;
            if (b->IsAwake()) asleep[std::find(bodies.begin(), bodies.end(), a) - bodies.begin()] = false;
        }
    }
    for (int i = contactCount; i < kMaxContacts; i++) {
        float* o = contacts + 5 * i;
        o[0] = o[1] = o[4] = 0.0f;
        o[2] = o[3] = -1.0f;
    }
    if (states) {
        size_t n = std::min(bodies.size(), (size_t) env->GetArrayLength(states) / 4);
        std::vector<float> s(4 * n);
        for (size_t i = 0; i < n; i++) {
            b2Vec2 p = bodies[i]->GetWorldPoint(refs[i]);
            s[4 * i] = p.x * S;
            s[4 * i + 1] = p.y * S;
            s[4 * i + 2] = bodies[i]->GetAngle();
            bool sleeping = bodies[i]->GetType() == b2_staticBody ? asleep[i] : !bodies[i]->IsAwake();
            s[4 * i + 3] = sleeping ? 1.0f : 0.0f;
        }
        env->SetFloatArrayRegion(states, 0, (jsize) s.size(), s.data());
    }
    if (contactsOut)
        env->SetFloatArrayRegion(contactsOut, 0, std::min(env->GetArrayLength(contactsOut), (jsize) (kMaxContacts * 5)),
                contacts);
}
