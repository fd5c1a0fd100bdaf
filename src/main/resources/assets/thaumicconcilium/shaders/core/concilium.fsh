#version 150
uniform sampler2D Sampler0;
in vec2 uv;
in vec4 color;
out vec4 fragColor;
void main(){fragColor=texture(Sampler0,uv)*color;}
