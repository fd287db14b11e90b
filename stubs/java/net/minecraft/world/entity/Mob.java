// Stand-in for Minecraft's Mob: goal and target selectors, navigation, move and look controls, target and melee.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.HitResult;

public abstract class Mob extends LivingEntity {
    protected final GoalSelector f_21345_ = new GoalSelector(); // goalSelector
    protected final GoalSelector f_21346_ = new GoalSelector(); // targetSelector
    protected PathNavigation f_21344_; // navigation
    protected MoveControl f_21342_; // moveControl
    private final LookControl lookControl;
    private final Sensing sensing;
    private LivingEntity target;
    private boolean aggressive;
    private boolean persistenceRequired;
    private boolean noAi;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        lookControl = new LookControl(this);
        f_21342_ = new MoveControl(this);
        f_21344_ = new GroundPathNavigation(this, level);
        sensing = new Sensing(this);
        if (level != null && !level.f_46443_) m_8099_();
    }

    public static AttributeSupplier.Builder m_21552_() { return createLivingAttributes().m_22268_(Attributes.f_22277_, 16.0); } // createMobAttributes

    protected void m_8099_() {} // registerGoals
    protected void m_8024_() {} // customServerAiStep
    public GoalSelector goalSelector() { return f_21345_; }
    public GoalSelector targetSelector() { return f_21346_; }
    public PathNavigation m_21573_() { return f_21344_; } // getNavigation
    public MoveControl getMoveControl() { return f_21342_; }
    public LookControl m_21563_() { return lookControl; } // getLookControl
    public Sensing m_21574_() { return sensing; } // getSensing
    public LivingEntity m_5448_() { return target; } // getTarget
    public void m_6710_(LivingEntity target) { this.target = target; } // setTarget
    public void m_21561_(boolean aggressive) { this.aggressive = aggressive; } // setAggressive
    public void m_21530_() { persistenceRequired = true; } // setPersistenceRequired
    public boolean m_21525_() { return noAi; } // isNoAi

    @Override
    protected void serverAiStep() {
        if (noAi) return;
        f_21346_.tick();
        f_21345_.tick();
        f_21344_.tick();
        m_8024_();
        f_21342_.tick();
        lookControl.tick();
    }

    public boolean hasLineOfSight(Entity other) {
        if (other.m_9236_() != m_9236_() || m_20280_(other) > 128 * 128) return false;
        return m_9236_().m_45547_(new ClipContext(m_146892_(), other.m_146892_(), ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, this)).m_6662_() == HitResult.Type.MISS;
    }

    public boolean m_217066_(LivingEntity target) { // isWithinMeleeAttackRange
        double reach = Math.sqrt(2.04) - 0.6;
        return m_20191_().m_82377_(reach, 0.0, reach).intersects(target.m_20191_());
    }

    /**
     * Deals only the attack-damage value, with none of the enchantment bonus, knockback or fire
     * that Minecraft adds.
     */
    public boolean m_7327_(Entity target) { // doHurtTarget
        return target.m_6469_(DamageSource.mobAttack(this), (float) m_21133_(Attributes.f_22281_));
    }

    /**
     * Returns the data unchanged; Minecraft's version also adds a random follow-range bonus and
     * may make the mob left-handed.
     */
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason, // finalizeSpawn
                                  SpawnGroupData spawnData, CompoundTag tag) {
        return spawnData;
    }

    /**
     * Goes straight to m_6071_, skipping the leash and name-tag handling that Minecraft's interact
     * does first.
     */
    @Override public InteractionResult m_6096_(Player player, InteractionHand hand) { return m_6071_(player, hand); } // interact
    protected InteractionResult m_6071_(Player player, InteractionHand hand) { return InteractionResult.PASS; } // mobInteract

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("PersistenceRequired", persistenceRequired);
        tag.m_128379_("NoAI", noAi);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        persistenceRequired = tag.m_128471_("PersistenceRequired");
        noAi = tag.m_128471_("NoAI");
    }
}
