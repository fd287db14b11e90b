// Stand-in for Minecraft's LivingEntity: health, attributes, effects, damage and death, hands, plain travel and pushing.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

public abstract class LivingEntity extends Entity {
    private static final EntityDataAccessor<Float> DATA_HEALTH = SynchedEntityData.m_135353_(LivingEntity.class, EntityDataSerializers.FLOAT);
    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<InteractionHand, ItemStack> hands = new LinkedHashMap<>();
    public final WalkAnimationState f_267362_ = new WalkAnimationState(); // walkAnimation
    public float f_20883_; // yBodyRot
    public float f_20884_; // yBodyRotO
    public float f_20885_; // yHeadRot
    public float f_20886_; // yHeadRotO
    public int deathTime;
    public boolean swinging;
    public int swingTime;
    protected float xxa, yya, zza;
    private boolean dead;
    private ItemStack useItem = ItemStack.f_41583_;
    private InteractionHand usedHand;
    private int useItemRemaining;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        attributes = new AttributeMap(DefaultAttributes.getSupplier(type));
        m_21153_(m_21233_());
        f_20885_ = m_146908_();
    }

    @Override protected void m_8097_() { f_19804_.m_135372_(DATA_HEALTH, 1.0F); }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return new AttributeSupplier.Builder().add(Attributes.f_22276_).add(Attributes.f_22278_).add(Attributes.f_22279_);
    }

    public AttributeInstance m_21051_(Attribute attribute) { return attributes.getInstance(attribute); } // getAttribute
    public double m_21133_(Attribute attribute) { // getAttributeValue
        AttributeInstance instance = attributes.getInstance(attribute);
        if (instance == null) throw new IllegalArgumentException("Can't find attribute " + attribute);
        return instance.m_22135_();
    }

    public float m_21223_() { return f_19804_.m_135370_(DATA_HEALTH); } // getHealth
    public void m_21153_(float health) { f_19804_.m_135381_(DATA_HEALTH, Math.max(0.0F, Math.min(health, m_21233_()))); } // setHealth
    public float m_21233_() { return (float) m_21133_(Attributes.f_22276_); } // getMaxHealth
    public void heal(float amount) { if (m_21223_() > 0.0F) m_21153_(m_21223_() + amount); }
    @Override public boolean m_6084_() { return !m_213877_() && m_21223_() > 0.0F; } // isAlive
    @Override public boolean m_6087_() { return !m_213877_(); } // isPickable
    @Override public boolean m_6094_() { return m_6084_() && !m_5833_(); } // isPushable

    public boolean m_21023_(MobEffect effect) { return activeEffects.containsKey(effect); } // hasEffect
    public MobEffectInstance m_21124_(MobEffect effect) { return activeEffects.get(effect); } // getEffect
    public boolean m_7292_(MobEffectInstance instance) { // addEffect
        MobEffectInstance existing = activeEffects.get(instance.m_19544_());
        if (existing == null) {
            activeEffects.put(instance.m_19544_(), instance);
            if (!m_9236_().f_46443_) instance.m_19544_().addAttributeModifiers(attributes, instance.m_19564_());
            return true;
        }
        return existing.update(instance);
    }
    /** Sets the effect as the server last sent it (client copies). */
    public void forceAddEffect(MobEffectInstance instance) { activeEffects.put(instance.m_19544_(), instance); }
    public boolean m_21195_(MobEffect effect) { return removeEffectNoUpdate(effect) != null; } // removeEffect
    public MobEffectInstance removeEffectNoUpdate(MobEffect effect) {
        MobEffectInstance removed = activeEffects.remove(effect);
        if (removed != null && !m_9236_().f_46443_) effect.removeAttributeModifiers(attributes);
        return removed;
    }

    public ItemStack m_21120_(InteractionHand hand) { return hands.getOrDefault(hand, ItemStack.f_41583_); } // getItemInHand
    public void setItemInHand(InteractionHand hand, ItemStack stack) { hands.put(hand, stack); }
    public void startUsingItem(InteractionHand hand) {
        useItem = m_21120_(hand);
        usedHand = hand;
        useItemRemaining = useItem.m_41720_().getUseDuration(useItem);
    }
    public boolean isUsingItem() { return !useItem.m_41619_(); }

    public void m_6674_(InteractionHand hand) { swinging = true; swingTime = 0; } // swing
    /**
     * The swing always lasts 6 ticks here; Minecraft lengthens or shortens it with Haste and
     * Mining Fatigue.
     */
    protected void m_21203_() { if (swinging && ++swingTime >= 6) { swinging = false; swingTime = 0; } } // updateSwingTime
    public void m_5616_(float yaw) { f_20885_ = yaw; } // setYHeadRot
    public void m_21570_(float value) { xxa = value; } // setXxa
    public void m_21567_(float value) { yya = value; } // setYya
    public void m_21564_(float value) { zza = value; } // setZza

    /**
     * Returns null, so hurt and death play no sound unless a subclass overrides these; Minecraft's
     * LivingEntity falls back to generic hurt and death sounds.
     */
    protected SoundEvent m_7975_(DamageSource source) { return null; } // getHurtSound
    protected SoundEvent m_5592_() { return null; } // getDeathSound

    @Override
    public boolean m_6469_(DamageSource source, float amount) { // hurt
        // Health drops by the full amount at once, with no invulnerability window, armor,
        // resistance or knockback as in Minecraft.
        if (m_9236_().f_46443_ || m_213877_() || m_21223_() <= 0.0F) return false;
        m_21153_(m_21223_() - amount);
        f_19812_ = true;
        if (m_21223_() <= 0.0F) {
            SoundEvent death = m_5592_();
            if (death != null) m_5496_(death, 1.0F, 1.0F);
            m_6667_(source);
        } else {
            SoundEvent hurt = m_7975_(source);
            if (hurt != null) m_5496_(hurt, 1.0F, 1.0F);
        }
        return true;
    }

    public void m_6667_(DamageSource source) { // die
        if (m_213877_() || dead) return;
        // After the Forge event, this only sets the flag; Minecraft's die also drops loot and
        // experience and credits the killer.
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        dead = true;
    }
    public boolean isDeadOrDying() { return m_21223_() <= 0.0F; }

    public boolean m_142535_(float distance, float multiplier, DamageSource source) { // causeFallDamage
        // No Jump Boost reduction and no fall sound here; Minecraft also subtracts the Jump Boost
        // amplifier plus one from the distance.
        int damage = (int) Math.ceil((distance - 3.0F) * multiplier);
        if (damage <= 0) return false;
        m_6469_(source, damage);
        return true;
    }

    @Override
    public void m_8119_() { // tick
        super.m_8119_();
        f_20884_ = f_20883_;
        f_20886_ = f_20885_;
        if (!m_9236_().f_46443_) tickEffects();
        if (isUsingItem() && --useItemRemaining <= 0) {
            ItemStack result = useItem.m_41720_().m_5922_(useItem, m_9236_(), this);
            setItemInHand(usedHand, result);
            useItem = ItemStack.f_41583_;
        }
        m_8107_();
        double moved = Math.hypot(m_20185_() - f_19854_, m_20189_() - f_19856_);
        f_267362_.m_267566_((float) moved * 4.0F, 0.4F);
        if (isDeadOrDying()) tickDeath();
    }

    @Override
    public void syncFrom(Entity source) {
        super.syncFrom(source);
        if (!(source instanceof LivingEntity living)) return;
        f_20883_ = living.f_20883_; f_20884_ = living.f_20884_; f_20885_ = living.f_20885_; f_20886_ = living.f_20886_;
        f_267362_.copyFrom(living.f_267362_);
        swinging = living.swinging;
        swingTime = living.swingTime;
        deathTime = living.deathTime;
    }

    /** Counts the effects down; only the server ends them (a client copy waits for the remove packet). */
    public void tickEffects() {
        for (MobEffectInstance instance : new ArrayList<>(activeEffects.values())) {
            if (!instance.tick(this) && !m_9236_().f_46443_) removeEffectNoUpdate(instance.m_19544_());
        }
    }

    protected void tickDeath() { if (++deathTime >= 20 && !m_9236_().f_46443_) m_142687_(RemovalReason.KILLED); }

    public void m_8107_() { // aiStep
        if (!m_9236_().f_46443_ && !isImmobile()) serverAiStep();
        travel();
        pushEntities();
    }

    protected boolean isImmobile() { return isDeadOrDying(); }
    protected void serverAiStep() {}

    /**
     * Ignores xxa, yya, zza and the movement speed attribute and uses fixed friction, so only
     * motion set elsewhere moves the entity, unlike Minecraft's travel with input and block
     * slipperiness.
     */
    protected void travel() {
        boolean flying = this instanceof Player player && player.m_150110_().f_35935_;
        move(m_20184_());
        Vec3 motion = m_20184_();
        double y = motion.f_82480_;
        if (!m_20068_() && !flying) y -= 0.08;
        double friction = m_20096_() ? 0.546 : 0.91;
        m_20334_(motion.f_82479_ * friction, y * 0.98, motion.f_82481_ * friction);
    }

    /**
     * Moves only the other entity by a fixed 0.05 sideways step, whereas Minecraft's push moves
     * both entities apart.
     */
    private void pushEntities() {
        for (LivingEntity other : m_9236_().m_6443_(LivingEntity.class, m_20191_(), other -> other != this && other.m_6094_())) {
            Vec3 away = other.m_20182_().m_82546_(m_20182_());
            double distance = away.m_165924_();
            Vec3 push = distance < 1.0E-4 ? new Vec3(0.05, 0, 0) : new Vec3(away.f_82479_ / distance * 0.05, 0, away.f_82481_ / distance * 0.05);
            other.m_20256_(other.m_20184_().m_82549_(push));
        }
    }

    @Override
    protected void m_7380_(CompoundTag tag) { // addAdditionalSaveData
        tag.m_128350_("Health", m_21223_());
        ListTag bases = new ListTag();
        for (AttributeInstance instance : attributes.all()) {
            CompoundTag entry = new CompoundTag();
            entry.m_128359_("Name", instance.getAttribute().toString());
            entry.m_128347_("Base", instance.m_22115_());
            bases.add(entry);
        }
        tag.m_128365_("Attributes", bases);
        ListTag effects = new ListTag();
        activeEffects.values().forEach(effect -> effects.add(effect.save()));
        tag.m_128365_("ActiveEffects", effects);
    }

    @Override
    protected void m_7378_(CompoundTag tag) { // readAdditionalSaveData
        for (Tag entry : tag.m_128437_("Attributes", 10)) {
            CompoundTag base = (CompoundTag) entry;
            attributes.all().stream().filter(instance -> instance.getAttribute().toString().equals(base.m_128461_("Name")))
                    .forEach(instance -> instance.m_22100_(base.m_128459_("Base")));
        }
        for (Tag entry : tag.m_128437_("ActiveEffects", 10)) {
            MobEffectInstance effect = MobEffectInstance.load((CompoundTag) entry);
            if (effect != null) m_7292_(effect);
        }
        if (tag.m_128441_("Health")) m_21153_(tag.m_128457_("Health"));
    }
}
