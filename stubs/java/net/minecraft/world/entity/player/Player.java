// Stand-in for Minecraft's Player: game mode, abilities, messages, and the host's use and attack actions.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    public static final String PERSISTED_NBT_TAG = "PlayerPersisted";
    private final Abilities abilities = new Abilities();
    private final String name;
    private GameType gameMode = GameType.SURVIVAL;

    protected Player(Level level, UUID id, String name) {
        super(EntityType.PLAYER, level);
        setUUID(id);
        this.name = name;
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Minecraft also adds attack speed and luck here, so reading either one fails in this
        // stub.
        return createLivingAttributes().m_22268_(Attributes.f_22281_, 1.0).m_22268_(Attributes.f_22279_, 0.1);
    }

    public String getScoreboardName() { return name; }
    public Abilities m_150110_() { return abilities; } // getAbilities
    public void m_6885_() {} // onUpdateAbilities
    public GameType gameMode() { return gameMode; }
    public void setGameMode(GameType mode) {
        gameMode = mode;
        abilities.f_35936_ = mode == GameType.CREATIVE || mode == GameType.SPECTATOR;
        abilities.f_35935_ = mode == GameType.SPECTATOR || abilities.f_35935_ && abilities.f_35936_;
        abilities.invulnerable = abilities.f_35936_;
        m_6885_();
    }
    @Override
    public void syncFrom(net.minecraft.world.entity.Entity source) {
        super.syncFrom(source);
        if (source instanceof Player player) gameMode = player.gameMode;
    }

    public boolean m_7500_() { return gameMode == GameType.CREATIVE; } // isCreative
    @Override public boolean m_5833_() { return gameMode == GameType.SPECTATOR; } // isSpectator

    public void m_5661_(Component message, boolean actionBar) {} // displayClientMessage
    public void m_213846_(Component message) {} // sendSystemMessage

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Invulnerability blocks every source here. Minecraft still lets damage that bypasses
        // invulnerability through, such as falling out of the world.
        return !abilities.invulnerable && super.m_6469_(source, amount);
    }

    @Override protected void tickDeath() { deathTime++; }

    /** A right click on an entity, as the server handles the client's use packets. */
    public InteractionResult interactOn(Entity entity, InteractionHand hand) {
        InteractionResult result = entity.m_7111_(this, entity.m_20182_(), hand);
        return result.consumesAction() ? result : entity.m_6096_(this, hand);
    }

    /** A left click on an entity. */
    public boolean attack(Entity target) {
        // Deals only the flat attack damage. Minecraft also scales it by the attack cooldown and
        // adds critical hits, knockback, sweeps and enchantment bonuses.
        return target.m_6469_(DamageSource.playerAttack(this), (float) m_21133_(Attributes.f_22281_));
    }

    /** A right click with the item in hand. */
    public InteractionResultHolder<ItemStack> useItem(InteractionHand hand) {
        InteractionResultHolder<ItemStack> result = m_21120_(hand).m_41720_().m_7203_(m_9236_(), this, hand);
        setItemInHand(hand, result.object());
        return result;
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // The mode is stored as its enum name. Minecraft stores an integer id under this key, so
        // saves from either one do not load in the other.
        tag.m_128359_("playerGameType", gameMode.name());
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128441_("playerGameType")) setGameMode(GameType.valueOf(tag.m_128461_("playerGameType")));
    }
}
